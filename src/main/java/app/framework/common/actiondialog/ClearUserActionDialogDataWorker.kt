/*
 * Prunes the local user-action table. With the "clear_all" input set it empties the table;
 * otherwise it removes rows older than 30 days, and any error reports Result.failure.
 */
package app.framework.common.actiondialog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import java.util.concurrent.TimeUnit

class ClearUserActionDialogDataWorker(
    context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            val repository = RepositoryProvider.getUserActionRepository()
            val clearAll = inputData.getBoolean("clear_all", false)
            val db = repository.store.local.factory
            if (clearAll) {
                db.database.userActionDao().clearAll()
            } else {
                // The cutoff is in epoch seconds, e.g. 1,700,000,000 - 2,592,000 (30 days) =
                // 1,697,408,000, so rows whose time is before that value are deleted.
                val timestamp = (System.currentTimeMillis() / 1000 - TimeUnit.DAYS.toSeconds(30)).toInt()
                db.database.userActionDao().deleteBefore(timestamp)
            }
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}
