/*
 * Checks for an offline H5 package update, succeeding on true and retrying on false or on any
 * exception.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.offline.PackageUpdater

class H5OfflineCheckWorker(
        context: Context,
        workerParams: WorkerParameters,
) :
        Worker(context, workerParams) {
    override fun doWork(): Result = kotlin.runCatching {
        // runAttemptCount starts at 0, so the fifth run fails outright.
        if (runAttemptCount > 3) Result.failure() else if (PackageUpdater().checkUpdate()) Result.success()
        else {
            runAttemptCount
            Result.retry()
        }
    }
            .getOrElse { Result.retry() }
}
