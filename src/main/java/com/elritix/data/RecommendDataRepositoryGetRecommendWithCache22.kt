/*
 * Maps a Recommend2Model to the domain Recommend2 through the toRecommend overload, adding nothing
 * of its own.
 */
package com.elritix.data

import app.mapper.toRecommend
import app.model.Recommend2
import com.elritix.data.network.model.Recommend2Model

internal object RecommendDataRepositoryGetRecommendWithCache22 :
    Function1<Recommend2Model, Recommend2> {
    override fun invoke(it: Recommend2Model): Recommend2 {
        return it.toRecommend()
    }
}
