package com.elritix.data

import app.mapper.fromBookModel
import com.elritix.data.database.BookShelfAddTask
import com.elritix.data.network.model.BookModel

/**
 * Hands the converted books' ids to the transaction step. The conversion runs twice, and the
 * book update stays outside the transaction.
 */
internal class RecommendDataRepositoryInitBookshelf4(
    private val repository: RecommendDataRepository
) :
    Function1<List<BookModel>, Unit> {
    override fun invoke(it: List<BookModel>) {
        repository.coreStore.databaseStore.updateBooks(it.map { it.fromBookModel() }, true)
        val databaseStore = repository.coreStore.databaseStore
        val books = it.map { it.fromBookModel() }
        val userId = repository.coreStore.userId
        databaseStore.db.database.runInTransaction(
            BookShelfAddTask(databaseStore, userId, books.map { it.id })
        )
    }
}
