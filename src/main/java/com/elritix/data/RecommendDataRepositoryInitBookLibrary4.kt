/*
 * Saves the fetched books to the database through updateBooks with the flag true, then adds their
 * ids to the current user's shelf inside one database transaction through BookShelfAddTask.
 */
package com.elritix.data

import app.mapper.fromBookModel
import com.elritix.data.database.BookShelfAddTask
import com.elritix.data.network.model.BookModel

internal class RecommendDataRepositoryInitBookLibrary4(
    private val repository: RecommendDataRepository
) :
    Function1<List<BookModel>, Unit> {
    override fun invoke(it: List<BookModel>) {
        repository.coreStore.databaseStore.updateBooks(it.map { it.fromBookModel() }, true)
        val databaseStore = repository.coreStore.databaseStore
        val bookIds = it.map { it.id }
        val userId = repository.coreStore.userId
        databaseStore.db.database.runInTransaction(BookShelfAddTask(databaseStore, userId, bookIds))
    }
}
