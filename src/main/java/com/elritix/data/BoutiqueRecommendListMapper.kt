/*
 * Converts network SelectedRecommendModel items into SelectedRecommend models one by one, keeping
 * their order.
 */
package com.elritix.data

import app.mapper.toSelectedRecommend
import app.model.SelectedRecommend
import com.elritix.data.network.model.SelectedRecommendModel

private object BoutiqueRecommendListMapper : Function1<List<SelectedRecommendModel>, List<SelectedRecommend>> {
    /**
     * Returns a new MutableList, so callers can change it without touching the input.
     */
    override fun invoke(it: List<SelectedRecommendModel>): MutableList<SelectedRecommend> {
        return it.map { p ->
            p.toSelectedRecommend()
        }.toMutableList()
    }
}
