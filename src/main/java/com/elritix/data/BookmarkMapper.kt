package com.elritix.data

import app.mapper.toBookmark
import app.model.Bookmark
import entity.BookmarkEntity

/**
 * Converts one bookmark entity through the toBookmark extension.
 */
private object BookmarkMapper : Function1<BookmarkEntity, Bookmark> {
    override fun invoke(it: BookmarkEntity): Bookmark {
        return it.toBookmark()
    }
}
