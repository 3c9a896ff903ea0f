/*
 * Pushes the bookshelf to the cloud in the background when a user exists, blocking on the
 * repository call and mapping its outcome to a WorkManager result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class BookshelfPushWorker(context: Context, params: WorkerParameters) :
  CoroutineWorker(context, params) {
  override suspend fun doWork() = coroutineScope {
    System.out::class.java
    val userCount = RepositoryProvider.getUserCount()
    // with no user there is nothing to push, so the run succeeds instead of failing.
    if (userCount <= 0) {
      return@coroutineScope Result.success()
    }

    // a non-null error from the blocking call means the push failed
    if (RepositoryProvider.getGenreRepository().pushCloudBookShelfAllWithResponse(null).blockingGet() != null) {
      return@coroutineScope Result.failure()
    }
    Result.success()
  }
}
