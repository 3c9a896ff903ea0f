package com.elritix.data

import app.mapper.flattenShelf
import com.elritix.data.network.model.CloudBookDataModel
import io.reactivex.CompletableSource

internal class PullCloudMigrationFlow(
    private val repository: BookShelfDataRepository,
    private val section: String
) : (CloudBookDataModel) -> CompletableSource {
    override fun invoke(it: CloudBookDataModel): CompletableSource {
        // First pull: set the flag, merge cloud books locally, then push the stored shelf back
        // as the first push (PushCloudAfterMigration clears the flag once that push is in).
        return if (it.isFirstPull) {
            repository.coreStore.cacheStore.putBoolean(
                "uer_is_migration:${repository.coreStore.userId}", true
            )
            repository.coreStore.databaseStore.bookShelfMigration(
                repository.coreStore.userId,
                it.books.flattenShelf()
            ).flatMapCompletable(PushCloudAfterMigration(repository))
        } else {
            // Later pulls clear the flag and push only when the local update reports it is needed.
            repository.coreStore.cacheStore.putBoolean(
                "uer_is_migration:${repository.coreStore.userId}", false
            )
            repository.coreStore.databaseStore.updateBookShelfInfo(
                repository.coreStore.userId,
                it.books.flattenShelf()
            ).flatMapCompletable(
                PushNeededCheck(repository, section)
            )
        }
    }
}
