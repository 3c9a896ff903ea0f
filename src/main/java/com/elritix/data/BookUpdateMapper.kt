/*
 * Converts a network BookModel to an entity, writes it through the database store's updateBook,
 * and returns the entity that this call gives back.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel
import entity.BookEntity
import app.mapper.fromBookModel

internal class BookUpdateMapper(private val repository: BookDataRepository) :
    (BookModel) -> BookEntity {
    override fun invoke(it: BookModel): BookEntity {
        return repository.coreStore.databaseStore.updateBook(it.fromBookModel())
    }
}
