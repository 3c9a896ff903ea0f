/*
 * Converts each store recommend model with toStoreRecommend, keeping order. An empty input gives
 * an empty list.
 */
package com.elritix.data

import app.mapper.toStoreRecommend
import app.model.StoreRecommend
import com.elritix.data.network.model.StoreRecommendModel

internal object UserVipRecommendsMapper : (List<StoreRecommendModel>) -> List<StoreRecommend> {
    override fun invoke(it: List<StoreRecommendModel>): List<StoreRecommend> {
        return it.map({ it.toStoreRecommend() })
    }
}
