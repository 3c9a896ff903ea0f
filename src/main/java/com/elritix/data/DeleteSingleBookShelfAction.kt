/*
 * Takes one book off the current user's shelf and logs a read-history entry for it first.
 */
package com.elritix.data

internal class DeleteSingleBookShelfAction(
    private val repository: BookShelfDataRepository,
    private val bookId: Int
) : (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        with(repository.coreStore) {
            // The user id is read once, so the history insert and the delete both target the same
            // user.
            val currentUserId = userId
            databaseStore.insertReadHistory(
                currentUserId, bookId, 1
            )
            // The Int? argument is not read. The row removed comes from the constructor's bookId.
            databaseStore.db.database.bookShelfDao().deleteBookShelf(currentUserId, bookId)
        }
    }
}
