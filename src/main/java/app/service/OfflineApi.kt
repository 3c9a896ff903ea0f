package app.service

import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import java.io.File
import app.model.ItemPair
import app.model.UserFeed
import app.model.UserVipOwner
import io.reactivex.Completable as RxCompletable
import io.reactivex.Single as RxSingle

interface OfflineApi {
    fun getOfflineBooks(): SingleSubscribeOn<*>
    /**
     * Returns nothing, so callers get no completion or error signal.
     */
    fun removeOfflineBook(bookId: Int)
    /**
     * Takes book and chapter ids as Strings, unlike the Int ids used elsewhere here.
     */
    fun downloadChapterFile(bookId: String, chapterId: String): RxCompletable
    fun getOfflineHistory(): Flowable<*>
    fun getOfflineQueue(): Flowable<*>
    fun getDownloads(page: Int, size: Int): Single<*>
    fun downloadBooks(bookIds: IntArray): Single<*>
    fun uploadReadingLog(
        deviceId: String,
        vipLevel: Int,
        batchId: Int,
        sessionBook: String,
        events: ArrayList<*>
    ): RxSingle<*>
    fun getOfflineComments(bookId: Int): RxSingle<List<UserFeed>>
    fun getBookmarksOffline(userId: Int): RxSingle<List<ItemPair>>
    fun saveOfflineFile(file: File): Completable
    fun syncOffline(): Single<*>
    fun clearOfflineData(): Single<*>
    fun resumeDownloads(): Single<*>
    fun retryDownloads(): Single<*>
    fun clearDownloads(): Single<*>
    fun getOfflineTasks(): RxSingle<UserVipOwner>
    /**
     * Pausing and cancelling identify tasks by String id and complete with no value.
     */
    fun pauseDownload(taskId: String): RxCompletable
    fun cancelDownload(taskId: String): RxCompletable
}
