/*
 * Maps a list of store recommendations with toStoreRecommend, one to one in the same order; an
 * empty list stays empty.
 */
package com.elritix.data

import app.mapper.toStoreRecommend
import app.model.StoreRecommend
import com.elritix.data.network.model.StoreRecommendModel

internal object RecommendDataRepositoryGetNewBooks1 :
    Function1<List<StoreRecommendModel>, List<StoreRecommend>> {
    override fun invoke(p1: List<StoreRecommendModel>): List<StoreRecommend> {
        return p1.map { it.toStoreRecommend() }
    }
}
