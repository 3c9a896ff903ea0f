/*
 * Builds a deferred Single that loads a book or its chapter catalog, preferring cached data. Each
 * branch serves the local copy when it is usable. Otherwise it calls the API through
 * ResolvedErrors and, on error, resumes from that same local copy. Book results go through
 * BookRecordMapper on every path, and catalog results are mapped with bookId on every path.
 */
package com.elritix.data

import app.framework.common.ui.profile.FunctionAdapter
import com.elritix.common.transform.ResolvedErrors
import com.elritix.data.network.model.SimpleChapterModel
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import app.mapper.toSimpleChapter
import java.util.concurrent.Callable

// Mode 0 loads the book itself; any other mode loads its chapter catalog.
class BookFetchCallable(
    val bookId: Int,
    val mode: Int,
    val repository: BookDataRepository,
    val forceRefresh: Boolean
) : Callable<Single<*>> {
    override fun call(): Single<*> {
        val bookId = this.bookId
        return when (mode) {
            0 -> {
                // localBook may be null. A null row sends the request to the network, and that
                // null is still handed to BookOrFallback.
                val localBook = repository.coreStore.databaseStore.db.database.autoSubscribeDao().getBook(bookId)
                // cacheTime is stored in seconds, so it is multiplied by 1000 before being
                // compared with cacheDurationMillis. A forced refresh or an updated book bypasses the
                // cached book.
                if (localBook != null && System.currentTimeMillis() - localBook.latestChapterUpdate * 1000L <= repository.cacheDurationMillis && !forceRefresh && !localBook.bookUpdateState) {
                    SingleMap(Single.just(localBook)) { BookRecordMapper(it) }
                } else {
                    val remote = ResolvedErrors.resolving(repository.coreStore.networkStore.api.getBookDetail(bookId))
                    val mapped = SingleMap(remote, BookUpdateMapper(repository))
                    // If the fetch or the mapping fails, the error goes to BookOrFallback built
                    // with the stored row, and the Single it returns is used instead.
                    val resumed = SingleResumeNext(mapped) { BookOrFallback(localBook)(it) }
                    SingleMap(resumed) { BookRecordMapper(it) }
                }
            }
            else -> {
                // A missing catalog entry becomes an empty list, so having no cache and having an
                // empty cache both force a fetch.
                val localCatalog: List<SimpleChapterModel> =
                    repository.coreStore.cacheStore.getChapterCatalog(bookId) ?: emptyList()
                if (!forceRefresh && localCatalog.isNotEmpty()) {
                    Single.just(localCatalog.map { it.toSimpleChapter(bookId) })
                } else {
                    val remote = ResolvedErrors.resolving(repository.coreStore.networkStore.api.getSimpleChapters(bookId, 0, null))
                    // CatalogSaver runs on the raw response before mapping, so a failed fetch
                    // saves nothing.
                    val saved = SingleDoOnSuccess(remote, CatalogSaver(repository, bookId))
                    val mapped = SingleMap(saved, CatalogChaptersMapper(bookId))
                    SingleResumeNext(mapped) { CatalogChaptersFallback(localCatalog, bookId)(it) }
                }
            }
        }
    }
}
