/*
 * Completes a benefits task in the background when at least one user exists, and maps the
 * repository call's outcome to the work result.
 */
package group.deny.app.data.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.framework.common.injection.RepositoryProvider

import kotlinx.coroutines.coroutineScope

class FinishBenefitsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork() = coroutineScope {
        // With no users, the repository is never called and the work still succeeds.
        if (RepositoryProvider.getUserCount() == 0) {
            return@coroutineScope Result.success()
        }

        val repository = RepositoryProvider.getBenefitsRepository()
        // ignoreElement drops the value, and blockingGet returns the error, or null on success.
        val error = repository.finishBenefits(17)
            .ignoreElement()
            .blockingGet()
        if (error != null) {
            Result.failure()
        } else {
            Result.success()
        }
    }
}
