/*
 * Converts the fetched books with fromBookModel and saves them through updateBooks with the flag
 * true; unlike the library and bookshelf steps, it adds no shelf entries.
 */
package com.elritix.data

import app.mapper.fromBookModel
import com.elritix.data.network.model.BookModel

internal class RecommendDataRepositoryInitReadLogJob4(
    private val repository: RecommendDataRepository
) :
    Function1<List<BookModel>, Unit> {
    override fun invoke(it: List<BookModel>) {
        repository.coreStore.databaseStore.updateBooks(it.map { it.fromBookModel() }, true)
    }
}
