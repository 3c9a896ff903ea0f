/*
 * Adds a book to the current user's local shelf under a folder name fixed when this object is
 * built.
 */
package com.elritix.data

import app.mapper.toBookEntity
import app.model.Book

internal class LibraryInsert(
    private val repository: BookShelfDataRepository,
    private val folderName: String
) : (Book) -> Unit {
    override fun invoke(it: Book) {
        // Unlike DefaultLibraryInsert, nothing is looked up per call. Every book passed to this
        // instance goes into the same folderName.
        repository.coreStore.databaseStore.addToBookShelf(
            it.toBookEntity(),
            repository.coreStore.userId,
            folderName
        )
    }
}
