/*
 * Fetches popup acts from the device repository, preloads each act's image, and records the fetch
 * time in preferences only on success. The Rx chain is blocked on inside the coroutine, and a
 * failure in either the fetch or the preloading makes the work fail.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import imageloader.ImageLoader
import kotlinx.coroutines.coroutineScope
import preference.PreferenceHolder

class ActFetcherWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(
    context, parameters
) {

    override suspend fun doWork(): Result = coroutineScope {
        val result = RepositoryProvider.getDeviceRepository()
            .fetchPopupActs()
            .doOnSuccess {
                it.forEach {
                    ImageLoader.with(applicationContext).load(it.image).preload()
                }
            }
            .ignoreElement()
            .blockingGet()

        // On a Completable, blockingGet returns the error instead of throwing it, so non-null
        // means failure and the timestamp stays unchanged.
        return@coroutineScope if (result != null) {
            Result.failure()
        } else {
            PreferenceHolder.mPreferences.edit {
                // Milliseconds since the epoch, stored under last_fetch_acts_time.
                putLong("last_fetch_acts_time", System.currentTimeMillis())
            }
            Result.success()
        }
    }
}
