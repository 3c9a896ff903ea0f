/*
 * Maps each SelectedRecommendModel with toSelectedRecommend, in order, and returns a MutableList,
 * a covariant override of the List that Function1 declares.
 */
package com.elritix.data

import app.mapper.toSelectedRecommend
import app.model.SelectedRecommend
import com.elritix.data.network.model.SelectedRecommendModel

private object BoutiqueChkRecommendListMapper :
    Function1<List<SelectedRecommendModel>, List<SelectedRecommend>> {
    override fun invoke(it: List<SelectedRecommendModel>): MutableList<SelectedRecommend> {
        return it.map { p ->
            p.toSelectedRecommend()
        }.toMutableList()
    }
}
