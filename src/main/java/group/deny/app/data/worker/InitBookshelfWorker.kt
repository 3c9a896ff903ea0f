/*
 * Initialises the book library through the feedback repository, blocking until it ends.
 * blockingGet hands back the terminal error instead of throwing it, so any non-null value becomes
 * failure.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class InitBookshelfWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = coroutineScope {
        if 
             (RepositoryProvider.getFeedbackRepository().initBookLibrary().blockingGet() != null) Result.failure() else Result.success()
        
    }
}
