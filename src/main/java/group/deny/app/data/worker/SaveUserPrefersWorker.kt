/*
 * Saves the user's reading preferences, passed to the work request as an int array, through the
 * preference repository, blocking until the save finishes and reporting success only when it
 * completes without error.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import io.reactivex.internal.operators.completable.CompletableFromSingle
import kotlinx.coroutines.coroutineScope

class SaveUserPrefersWorker(context: Context, params: WorkerParameters) :
  CoroutineWorker(context, params) {

  override suspend fun doWork(): Result = coroutineScope {
    // A missing input is turned into an empty array, which is still sent to the repository.
    val prefers = inputData.getIntArray("extra_prefers") ?: intArrayOf()
    val repository = RepositoryProvider.getPreferenceRepository()
    // The Single's value is discarded; blockingGet returns the error, or null when it completed.
    if (CompletableFromSingle(repository.saveUserReadingPrefers(prefers)).blockingGet() == null) {
      return@coroutineScope Result.success()
    }
    Result.failure()
  }
}
