package com.elritix.data

import app.mapper.toSelected
import app.model.Selected as SelectedItem
import com.elritix.data.network.model.SelectedModel

private object BoutiqueListMapper : Function1<List<SelectedModel>, List<SelectedItem>> {
    /**
     * Returns a new mutable list in input order; empty gives empty.
     */
    override fun invoke(it: List<SelectedModel>): MutableList<SelectedItem> {
        return it.map { p ->
            p.toSelected()
        }.toMutableList()
    }
}
