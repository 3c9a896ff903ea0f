/*
 * Pairs a Book with its extension, built from the reading progress that the database store holds
 * for the repository's user and the constructor's bookId.
 */
package com.elritix.data

import app.mapper.toBookExtension
import app.model.Book
import app.model.BookAndExtension

internal class BookAndExtensionLoader(
    private val repository: BookDataRepository,
    private val bookId: Int
) : (Book) -> BookAndExtension {
    override fun invoke(it: Book): BookAndExtension {
        return with(repository.coreStore) {
            BookAndExtension(
                it,
                (databaseStore.getReadingProgress(userId, bookId).toBookExtension())
            )
        }
    }
}
