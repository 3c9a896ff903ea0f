package app.service

import io.reactivex.internal.operators.completable.e_2
import io.reactivex.internal.operators.flowable.r_2
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.internal.operators.single.j_2
import java.io.File
import app.model.ItemPair
import app.model.UserFeed
import app.model.UserVipOwner
import rx.RxCompletable
import rx.RxSingle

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
    fun getOfflineHistory(): r_2<*>
    fun getOfflineQueue(): r_2<*>
    fun getDownloads(page: Int, size: Int): j_2<*>
    fun downloadBooks(bookIds: IntArray): j_2<*>
    fun uploadReadingLog(
        deviceId: String,
        vipLevel: Int,
        batchId: Int,
        sessionBook: String,
        events: ArrayList<*>
    ): RxSingle<*>
    fun getOfflineComments(bookId: Int): RxSingle<List<UserFeed>>
    fun getBookmarksOffline(userId: Int): RxSingle<List<ItemPair>>
    fun saveOfflineFile(file: File): e_2
    fun syncOffline(): j_2<*>
    fun clearOfflineData(): j_2<*>
    fun resumeDownloads(): j_2<*>
    fun retryDownloads(): j_2<*>
    fun clearDownloads(): j_2<*>
    fun getOfflineTasks(): RxSingle<UserVipOwner>
    /**
     * Pausing and cancelling identify tasks by String id and complete with no value.
     */
    fun pauseDownload(taskId: String): RxCompletable
    fun cancelDownload(taskId: String): RxCompletable
}
