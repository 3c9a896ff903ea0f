package com.elritix.data

import app.mapper.toBookExtension
import app.model.BookExtension
import entity.BookLibraryEntity

/**
 * Maps one stored library row; the field conversion lives in toBookExtension.
 */
object BookExtensionMapper : (BookLibraryEntity) -> BookExtension {

    override fun invoke(it: BookLibraryEntity) = it.toBookExtension()
}
