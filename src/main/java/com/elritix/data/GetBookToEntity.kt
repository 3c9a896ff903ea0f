/*
 * Turns a network book model into an entity and stores it through the database store's updateBook.
 */
package com.elritix.data

import app.mapper.fromBookModel
import com.elritix.data.network.model.BookModel
import entity.BookEntity

internal class GetBookToEntity(
    private val repository: BookShelfDataRepository
) : (BookModel) -> BookEntity {
    override fun invoke(it: BookModel): BookEntity {
        // The value returned is whatever updateBook returns, not the freshly mapped entity itself.
        return repository.coreStore.databaseStore.updateBook(it.fromBookModel())
    }
}
