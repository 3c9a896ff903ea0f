/*
 * Reports a newly shelved book to the server for a signed-in user, placing it one step above the
 * user's current highest top and order values. Otherwise it completes without any network call.
 */
package com.elritix.data

import app.model.Book
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class DefaultLibraryRemoteSync(
    private val repository: BookShelfDataRepository,
    private val bookId: Int
) : (Book) -> CompletableSource {

    override fun invoke(it: Book): CompletableSource {
        // A user id of zero or below skips the request and completes at once.
        return if (repository.coreStore.userId > 0) {
            repository.coreStore.run {
                // The id sent is the constructor's bookId, not a field of the passed book. For
                // example, a maximum top of 3.0 becomes 4.0. The response value is dropped, so
                // only completion or failure reaches the caller.
                networkStore.api.saveBookshelf(
                    bookId,
                    1,
                    0,
                    databaseStore.db.database.bookShelfDao().getMaxTop(userId) + 1.0f,
                    databaseStore.db.database.bookShelfDao().getMaxOrder(userId) + 1.0f,
                    databaseStore.getFolderName(userId)
                ).ignoreElement()
            }
        } else Completable.complete()
    }
}
