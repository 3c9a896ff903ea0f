package com.elritix.data

import app.mapper.ModelMapper
import model.SelectedRecommend
import com.elritix.data.network.model.SelectedRecommendModel

private object BoutiqueRecommendListMapper : Function1<List<SelectedRecommendModel>, List<SelectedRecommend>> {
    /**
     * Returns a new mutable list in input order; empty input gives empty output.
     */
    override fun invoke(it: List<SelectedRecommendModel>): MutableList<SelectedRecommend> {
        return it.map { p ->
            ModelMapper.toSelectedRecommend(p)
        }.toMutableList()
    }
}
