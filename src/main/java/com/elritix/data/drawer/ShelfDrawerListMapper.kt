/*
 * Maps each entry of a ShelfQuickListModel's data list to a ShelfDrawer through ShelfQuickMapper,
 * keeping order. Empty data gives an empty list.
 */
package com.elritix.data.drawer

import com.elritix.data.drawer.network.model.ShelfQuickListModel
import promotion.model.ShelfDrawer
import shelf.ShelfQuickMapper

internal object ShelfDrawerListMapper : (ShelfQuickListModel) -> List<ShelfDrawer> {
    override fun invoke(it: ShelfQuickListModel): List<ShelfDrawer> {
        return it.data.map { ShelfQuickMapper.map(it) }
    }
}
