/*
 * Loads the user-action dialog data in the background and stores it on the application object. A
 * blocking repository read is used, so it needs RepositoryProvider.inject to have run first; any
 * thrown error becomes Result.failure.
 */
package app.framework.common.actiondialog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.framework.common.MatrixApplication
import app.framework.common.injection.RepositoryProvider

class ActionDialogWorker(
    val appContext: Context, workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        return try {
            val app = appContext.applicationContext as MatrixApplication
            val repository = RepositoryProvider.getUserActionRepository()
            val data = repository.getUserActionDialogData().blockingGet()
            // The counter is overwritten with RepositoryProvider.getUserCount(), which returns
            // store.userId.
            data.counter = RepositoryProvider.getUserCount()
            app.idHelper = data
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}
