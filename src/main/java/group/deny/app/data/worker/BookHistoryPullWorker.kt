/*
 * Syncs queued local reading-history ops with the cloud in the background, and does nothing when
 * no user exists. Ops are split into upload keys and deletions, and both requests run together.
 * Then the first 50 cloud entries are saved as local read positions and their books are fetched
 * onto the shelf. The queue is cleared only after the requests and the pull succeed, and any error
 * makes the job fail.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope
import app.model.Message
import com.elritix.data.BookDataRepository
import io.reactivex.Single

class BookHistoryPullWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

  override suspend fun doWork(): ListenableWorker.Result = coroutineScope {
    if (RepositoryProvider.getUserCount() <= 0) return@coroutineScope ListenableWorker.Result.success()
    val bookRepository: BookDataRepository = RepositoryProvider.getBookRepository()
    val historyOps = bookRepository.getHistoryOps()

    // 有章节和阅读时间的记录上传，其余删除
    val keys = ArrayList<String>() // 上传
    val ids = ArrayList<String>() // 删除
    historyOps.forEach {
      val chapterId = it.chapterId
      val bookId = it.bookId
      // Ops without a positive chapter id or read time are deleted by book id; book 12, chapter 3,
      // read time 900 uploads as 12_3_900.
      if (chapterId <= 0 || it.readTime <= 0) {
        ids += bookId.toString()
      } else {
        keys += "${bookId}_${chapterId}_${it.readTime}"
      }
    }
    // An empty list becomes an already-successful placeholder, so no request is sent for it.
    val save = when {
      keys.isEmpty() -> Single.just(Message(0, "", ""))
      else -> bookRepository.saveCloudHistory(keys)
    }
    val delete = when {
      ids.isEmpty() -> Single.just(Message(0, "", ""))
      else -> bookRepository.deleteCloudHistory(ids)
    }
    // blockingGet returns the chain's error or null, so a non-null value means failure; an empty
    // pulled page skips the shelf fetch.
    val throwable = Single.zip(save, delete) { message, msg -> msg }
      .flatMap {
        // The first page of the cloud history, stored as the local history, reduced to its book ids.
        bookRepository.pullCloudHistory(50, "0", null).map { page ->
          page.data.forEach { log -> bookRepository.saveReadPosition(log.bookId, log.chapterId, log.readTime.toInt(), log.position, maxOf(log.chapterCode - 1, 0)) }
          page.data.map { it.bookId }
        }
      }
      .doOnSuccess {
        bookRepository.clearHistoryOps()
      }
      .filter { it.isNotEmpty() }
      .flatMapSingleElement { bookRepository.getBookBatchShelf(it.toIntArray(), false) }
      .ignoreElement()
      .blockingGet()
    return@coroutineScope when {
      throwable != null -> ListenableWorker.Result.failure()
      else -> ListenableWorker.Result.success()
    }
  }
}
