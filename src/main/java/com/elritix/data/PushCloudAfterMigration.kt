/*
 * Runs after a first-pull merge. It reads the user's stored shelf and pushes it to the server when
 * it has at most 100 entries, then clears the migration flag.
 */
package com.elritix.data

import app.mapper.toEntries
import entity.BookShelfEntity
import io.reactivex.CompletableSource
import io.reactivex.Single

internal class PushCloudAfterMigration(private val repository: BookShelfDataRepository) :
    (List<BookShelfEntity>) -> CompletableSource {
    override fun invoke(it: List<BookShelfEntity>): CompletableSource {
        // The flag is read once, when invoke is called, and decides whether the push is marked as
        // the first.
        val isFirst = repository.coreStore.cacheStore
            .getBoolean("uer_is_migration:${repository.coreStore.userId}", false)
        return repository.coreStore.run {
            // The shelf query also runs at invoke time, not on subscription. If the filter drops
            // the entries, no request is made but the chain still completes, so the flag is
            // cleared anyway.
            Single.just(databaseStore.db.database.bookShelfDao().getBookShelfByUser(userId).toEntries())
        }.filter { MigrationCountFilter(it) }
            .flatMapCompletable { MigrationPush(repository, isFirst).invoke(it) }
            // Once the migration push is in, later pushes send the shelf as it stands (not first).
            .doOnComplete { repository.coreStore.cacheStore.putBoolean("uer_is_migration:${repository.coreStore.userId}", false) }
    }
}
