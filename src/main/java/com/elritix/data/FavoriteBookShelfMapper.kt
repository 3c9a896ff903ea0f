package com.elritix.data

import entity.BookLibraryEntity
import app.mapper.toBookExtension
import app.model.BookExtension

/**
 * Wraps toBookExtension so it can be passed as a mapping function.
 */
internal object FavoriteBookShelfMapper : (BookLibraryEntity) -> BookExtension {

    override fun invoke(entity: BookLibraryEntity): BookExtension {
        return entity.toBookExtension()
    }
}
