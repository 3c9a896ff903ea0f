/*
 * Fetches the "open_new_user_books" recommendations and discards the items, failing only if the
 * stream ends in an error.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class NewUserRecommendWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = coroutineScope {
        // blockingGet returns the terminal error or null instead of throwing.
        if (
            RepositoryProvider.getFeedbackRepository().getRecommendWithCache("open_new_user_books", null, null)
                .ignoreElements().blockingGet() != null
        ) Result.failure() else Result.success()
    }
}
