package com.elritix.data

import android.support.v4.media.session.a_2
import app.framework.common.ui.profile.FunctionAdapter
import com.elritix.data.network.model.SimpleChapterModel
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import mapper.toChapter
import io.reactivex.Single as RxSingle
import java.util.concurrent.Callable

// Mode 0 loads the book itself; any other mode loads its chapter catalog.
class BookFetchCallable(
    val bookId: Int,
    val mode: Int,
    val repository: BookDataRepository,
    val forceRefresh: Boolean
) : Callable<Any> {
    override fun call(): Any {
        val bookId = this.bookId
        return when (mode) {
            0 -> {
                val localBook = repository.coreStore.databaseStore.db.database.bookDao().findById(bookId)
                // cacheTime is stored in seconds, so it is multiplied by 1000 before being
                // compared with cacheDurationMillis. A forced refresh or a dirty row bypasses the
                // cached book.
                if (localBook != null && System.currentTimeMillis() - localBook.cacheTime * 1000L <= repository.cacheDurationMillis && !forceRefresh && !localBook.isDirty) {
                    SingleMap(RxSingle.just(localBook), TransformFunction(6, `BookDataRepository$getBook$1$4`.INSTANCE))
                } else {
                    val remote = a_2.g(repository.coreStore.networkStore.api.getBookDetail(bookId))
                    val mapped = SingleMap(remote, ConvertFunction(4, `BookDataRepository$getBook$1$1`(repository)))
                    // If the remote chain fails, the handler receives the local book, which may be
                    // null.
                    val resumed = SingleResumeNext(mapped, ApplyFunction(4, `BookDataRepository$getBook$1$2`(localBook)))
                    SingleMap(resumed, FunctionAdapter(5, `BookDataRepository$getBook$1$3`.INSTANCE))
                }
            }
            else -> {
                val localCatalog: List<SimpleChapterModel> =
                    repository.coreStore.cacheStore.getChapterCatalog(bookId) ?: emptyList()
                // An empty cached catalog is treated as missing and fetched again.
                if (!forceRefresh && localCatalog.isNotEmpty()) {
                    RxSingle.just(localCatalog.map { it.toChapter(bookId) })
                } else {
                    val remote = a_2.g(repository.coreStore.networkStore.api.getSimpleChapters(bookId, 0, null))
                    val saved = SingleDoOnSuccess(remote, CallbackAdapter(3, `BookDataRepository$getBookCatalog$1$1`(repository, bookId)))
                    val mapped = SingleMap(saved, ApplyFunction(5, `BookDataRepository$getBookCatalog$1$2`(bookId)))
                    // Remote errors go to a handler holding the cached catalog, which may be
                    // empty.
                    SingleResumeNext(mapped, FunctionAdapter(6, `BookDataRepository$getBookCatalog$1$3`(localCatalog, bookId)))
                }
            }
        }
    }
}
