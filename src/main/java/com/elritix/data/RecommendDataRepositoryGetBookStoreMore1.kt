/*
 * Converts one StoreRecommendModel into a StoreRecommend through the shared toStoreRecommend
 * mapper, adding no logic of its own.
 */
package com.elritix.data

import app.mapper.toStoreRecommend
import app.model.StoreRecommend
import com.elritix.data.network.model.StoreRecommendModel

internal object RecommendDataRepositoryGetBookStoreMore1 : Function1<StoreRecommendModel, StoreRecommend> {
    override fun invoke(it: StoreRecommendModel): StoreRecommend {
        return it.toStoreRecommend()
    }
}
