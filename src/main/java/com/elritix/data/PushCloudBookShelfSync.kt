/*
 * Merges a list of cloud books into the current user's local shelf and reports only completion.
 */
package com.elritix.data

import app.mapper.flattenShelf
import cloud.CloudBookModel
import io.reactivex.CompletableSource

internal class PushCloudBookShelfSync(private val repository: BookShelfDataRepository) :
    (List<CloudBookModel>) -> CompletableSource {
    override fun invoke(it: List<CloudBookModel>): CompletableSource {
        // The nested shelf data is flattened first. The update's own result is dropped by
        // toCompletable.
        return repository.coreStore.databaseStore.updateBookShelfInfo(
            repository.coreStore.userId,
            it.flattenShelf()
        ).toCompletable()
    }
}
