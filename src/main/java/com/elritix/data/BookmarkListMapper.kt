/*
 * Converts a list of bookmark entities into a mutable list of Bookmark models, one per entity, in
 * order.
 */
package com.elritix.data

import app.mapper.toBookmark
import app.model.Bookmark
import entity.BookmarkEntity

private object BookmarkListMapper : Function1<List<BookmarkEntity>, List<Bookmark>> {
    override fun invoke(it: List<BookmarkEntity>): MutableList<Bookmark> {
        return it.map { p ->
            p.toBookmark()
        }.toMutableList()
    }
}
