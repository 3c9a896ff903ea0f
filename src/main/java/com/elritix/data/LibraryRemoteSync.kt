/*
 * Sends a shelf addition to the server for a signed-in user, with a fixed folder name, and
 * completes when the request ends.
 */
package com.elritix.data

import app.model.Book
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class LibraryRemoteSync(
    private val repository: BookShelfDataRepository,
    private val bookId: Int,
    private val folderName: String
) : (Book) -> CompletableSource {

    override fun invoke(it: Book): CompletableSource {
        // Users with an id of zero or below get an immediate completion and no request.
        return if (repository.coreStore.userId > 0) {
            with(repository.coreStore) {
                // The new top and order are each the user's current maximum plus 1.0. For example,
                // a maximum order of 7.0 is sent as 8.0. The response body is discarded.
                networkStore.api.saveBookshelf(
                    bookId,
                    1,
                    0,
                    databaseStore.db.database.bookShelfDao().getMaxTop(userId) + 1.0f,
                    databaseStore.db.database.bookShelfDao().getMaxOrder(userId) + 1.0f,
                    folderName
                ).ignoreElement()
            }
        } else Completable.complete()
    }

}
