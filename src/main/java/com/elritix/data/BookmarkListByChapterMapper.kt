package com.elritix.data

import app.mapper.toBookmark
import app.model.Bookmark
import entity.BookmarkEntity

/**
 * Maps each entity with toBookmark; empty input gives empty output.
 */
private object BookmarkListByChapterMapper : Function1<List<BookmarkEntity>, List<Bookmark>> {
    override fun invoke(it: List<BookmarkEntity>): List<Bookmark> {
        return it.map { p ->
            p.toBookmark()
        }
    }
}
