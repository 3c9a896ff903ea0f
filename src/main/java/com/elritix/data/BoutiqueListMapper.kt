/*
 * Maps each SelectedModel with toSelected, in order; an empty input list gives an empty
 * MutableList.
 */
package com.elritix.data

import app.mapper.toSelected
import app.model.Selected
import com.elritix.data.network.model.SelectedModel

private object BoutiqueListMapper : Function1<List<SelectedModel>, List<Selected>> {
    override fun invoke(it: List<SelectedModel>): MutableList<Selected> {
        return it.map { p ->
            p.toSelected()
        }.toMutableList()
    }
}
