/*
 * Pulls the whole cloud bookshelf in the background when a user exists, blocking on the repository
 * call and mapping its outcome to a WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class BookshelfPullWorker(context: Context, params: WorkerParameters) :
  CoroutineWorker(context, params) {
  override suspend fun doWork() = coroutineScope {
    val userCount = RepositoryProvider.getUserCount()
    // a zero or negative count leaves nothing to pull, so the run still succeeds.
    if (userCount <= 0) {
      return@coroutineScope Result.success()
    }

    // a non-null error from the blocking call means the pull failed
    if (RepositoryProvider.getGenreRepository().pullCloudBookShelfAllWithResponse(2, null).blockingGet() != null) {
      return@coroutineScope Result.failure()
    }
    Result.success()
  }
}
