/*
 * Fetches the user's shield list, skipping the request when the user count is not positive;
 * blocking until it returns decides the result.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class ShieldChapterWorker(context: Context, params: WorkerParameters) :
  CoroutineWorker(context, params) {

  override suspend fun doWork(): Result = coroutineScope {
    // Nothing is fetched in this case and the work still counts as done.
    if (RepositoryProvider.getUserCount() <= 0) {
      return@coroutineScope Result.success()
    }
    // A non-null value from the blocking call is reported as failure.
    if (RepositoryProvider.getUserRepository().getUserShieldList().blockingGet() != null) {
      return@coroutineScope Result.failure()
    }
    Result.success()
  }
}
