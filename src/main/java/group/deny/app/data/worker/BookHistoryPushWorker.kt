/*
 * Upload-only variant of the history sync, and does nothing when no user exists. Queued ops are
 * split into upload keys and deletions, both requests run together, and the queue is cleared only
 * if both succeed.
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

class BookHistoryPushWorker(
  context: Context,
  params: WorkerParameters
) : CoroutineWorker(context, params) {

  override suspend fun doWork(): ListenableWorker.Result = coroutineScope {
    if (RepositoryProvider.getUserCount() <= 0) return@coroutineScope ListenableWorker.Result.success()
    val bookRepository: BookDataRepository = RepositoryProvider.getBookRepository()
    val historyOps = bookRepository.getHistoryOps()

    val keys = ArrayList<String>()
    val ids = ArrayList<String>()
    historyOps.forEach {
      val chapterId = it.chapterId
      val bookId = it.bookId
      // Ops lacking a positive chapter id or read time are deleted by book id; the others upload
      // as bookId_chapterId_readTime.
      if (chapterId <= 0 || it.readTime <= 0) ids += bookId.toString()
      else keys += "${bookId}_${chapterId}_${it.readTime}"
    }
    val save = when {
      keys.isEmpty() -> Single.just(Message(0, "", ""))
      else -> bookRepository.saveCloudHistory(keys)
    }
    val delete = when {
      ids.isEmpty() -> Single.just(Message(0, "", ""))
      else -> bookRepository.deleteCloudHistory(ids)
    }
    // zip waits for both results; blockingGet on the Completable yields null on success or the
    // thrown error, which maps to failure.
    return@coroutineScope Single.zip(save, delete) { message, msg -> msg }
      .doOnSuccess { bookRepository.clearHistoryOps() }
      .ignoreElement()
      .blockingGet()
      .let {
        when (it) {
          null -> ListenableWorker.Result.success()
          else -> ListenableWorker.Result.failure()
        }
      }
  }
}
