/*
 * Runs as a WorkManager coroutine job that binds an advertising id, a distinct id and a cached
 * channel through the rank repository. It asks for a retry until both the distinct id and the
 * channel are non-blank. It then reads the advertising id, using an empty one on any failure, and
 * blocks until the bind completes, which decides success or failure.
 */
package group.deny.common

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromSingle
import kotlinx.coroutines.coroutineScope

/**
 * 绑定 App Id
 */
class BindAppIdWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * Starts empty and stays empty if the lookup below throws or returns null, so the bind still
     * runs without an id.
     */
    private var advertisingId: String = ""

    override suspend fun doWork(): Result = coroutineScope {
        val repository = RepositoryProvider.getRankRepository()
        val distincId = repository.getDistinctId()
        val channel = repository.coreStore.cacheStore.getString("sensors_channel", "")
        // Retry keeps the work scheduled, so binding waits until both the distinct id and the
        // channel have been stored.
        if (distincId.isBlank() || channel.isBlank()) return@coroutineScope Result.retry()
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(
                applicationContext
            )
            advertisingId = advertisingIdInfo.id ?: ""
            // An id made only of zeros and hyphens, such as 00000000-0000-0000-0000-000000000000,
            // is sent as empty, like a missing one.
            if (advertisingId.isNotEmpty() && Regex("^[0\\-]+$").matches(advertisingId)) {
                advertisingId = ""
            }
        } catch (e: Exception) {
            // ignore
        }
        // Runs whether or not the advertising id lookup succeeded.
        val result = repository.bindAppId(advertisingId, distincId, channel)
        // Blocks until the binding finishes; a non-null value is the error
        if (CompletableFromSingle(result).blockingGet() != null) Result.failure() else Result.success()
    }

}
