/*
 * Converts a hot-list RecommendModel into a Recommend by delegating entirely to the toRecommend
 * mapper.
 */
package com.elritix.data

import app.mapper.toRecommend
import app.model.Recommend
import com.elritix.data.network.model.RecommendModel

internal object RecommendDataRepositoryGetBookHotList1 :
    Function1<RecommendModel, Recommend> {
    override fun invoke(it: RecommendModel): Recommend {
        return it.toRecommend()
    }
}
