package com.elritix.data

import entity.BookLibraryEntity
import app.mapper.toChapterRecord
import app.model.BookExtension

/**
 * Wraps toChapterRecord so it can be passed as a mapping function.
 */
internal object FavoriteBookShelfMapper : (BookLibraryEntity) -> BookExtension {

    override fun invoke(entity: BookLibraryEntity): BookExtension {
        return entity.toChapterRecord()
    }
}
