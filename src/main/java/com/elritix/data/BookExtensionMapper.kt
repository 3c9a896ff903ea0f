package com.elritix.data

import app.mapper.toChapterRecord
import app.model.BookExtension
import entity.BookLibraryEntity

/**
 * Maps one stored library row; the field conversion lives in toChapterRecord.
 */
object BookExtensionMapper : (BookLibraryEntity) -> BookExtension {

    override fun invoke(it: BookLibraryEntity) = it.toChapterRecord()
}
