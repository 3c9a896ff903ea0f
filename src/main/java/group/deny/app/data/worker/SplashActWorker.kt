/*
 * Runs the splash activity work by handing this worker, which supplies the application context, to
 * the task.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope

class SplashActWorker(context: Context, parameters: WorkerParameters) :
  CoroutineWorker(context, parameters) {
  override suspend fun doWork(): Result = coroutineScope {
    return@coroutineScope SplashActTask(this@SplashActWorker).doWork()
  }
}
