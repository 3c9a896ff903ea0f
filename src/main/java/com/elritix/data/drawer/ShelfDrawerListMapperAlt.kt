/*
 * Performs the same conversion as ShelfDrawerListMapper, turning each data entry into a
 * ShelfDrawer through ShelfQuickMapper, in order.
 */
package com.elritix.data.drawer

import com.elritix.data.drawer.network.model.ShelfQuickListModel
import promotion.model.ShelfDrawer
import shelf.ShelfQuickMapper

internal object ShelfDrawerListMapperAlt : (ShelfQuickListModel) -> List<ShelfDrawer> {
    override fun invoke(it: ShelfQuickListModel): List<ShelfDrawer> {
        return it.data.map { ShelfQuickMapper.map(it) }
    }
}
