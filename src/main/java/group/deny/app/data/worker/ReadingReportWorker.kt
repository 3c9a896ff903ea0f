/*
 * Reports the current day's reading as a WorkManager job, using the user count from
 * RepositoryProvider. With a count of zero or below it succeeds without a call. Otherwise it
 * blocks on the book repository's report and turns the outcome into success or failure.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope
import util.AppDateUtils

class ReadingReportWorker(context: Context, params: WorkerParameters):
    CoroutineWorker(context, params) {
    override suspend fun doWork() = coroutineScope {
        val userCount = RepositoryProvider.getUserCount()
        if (userCount <= 0) {
            Result.success()
        } else {
            // The millisecond day start is turned into seconds so that it fits the Int argument
            // below.
            val dayStartSeconds = AppDateUtils.toDayStart(System.currentTimeMillis()) / 1000
            val result = RepositoryProvider.getBookRepository()
                .reportReading(userCount, dayStartSeconds.toInt(), true)
                .ignoreElement()
                .blockingGet()
            if (result == null) {
                Result.success()
            } else {
                Result.failure()
            }
        }
    }
}
