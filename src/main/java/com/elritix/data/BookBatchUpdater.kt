/*
 * Converts a batch of network BookModels to entities and writes them all in one updateBooks call
 * on the database store, passing the constructor's updateCheck flag along.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel
import app.mapper.fromBookModel

internal class BookBatchUpdater(
    private val repository: BookDataRepository,
    private val updateCheck: Boolean
) : (List<BookModel>) -> Unit {
    override fun invoke(list: List<BookModel>) {
        with(repository.coreStore.databaseStore) {
            updateBooks(
                list.map { bookModel ->
                    bookModel.fromBookModel()
                }, updateCheck
            )
        }
    }
}
