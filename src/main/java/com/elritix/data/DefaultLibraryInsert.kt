/*
 * Writes a book into the local shelf for the current user. The folder name is looked up again from
 * the database store on each call.
 */
package com.elritix.data

import app.mapper.toBookEntity
import app.model.Book

internal class DefaultLibraryInsert(
    private val repository: BookShelfDataRepository
) : (Book) -> Unit {
    override fun invoke(it: Book) {
        with(repository.coreStore) {
            // The entity mapping, the user id and the folder lookup are all worked out from the
            // same coreStore before the insert.
            databaseStore.addToBookShelf(
                it.toBookEntity(),
                userId,
                databaseStore.getFolderName(userId)
            )
        }
    }
}
