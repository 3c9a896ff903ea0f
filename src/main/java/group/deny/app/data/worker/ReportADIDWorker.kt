/*
 * Reads the device's advertising id on an IO thread and reports it through the user repository as
 * a WorkManager job. The job fails without a call when the lookup throws, when the id is only
 * zeros and dashes, or when the id equals the stored device id. If the reply says the id is bound,
 * the id becomes the device id in both AppIdentity and RepositoryProvider.
 */
package group.deny.app.data.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import device.AppIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class ReportADIDWorker(context: Context, params: WorkerParameters):
    CoroutineWorker(context, params) {
    override suspend fun doWork() = coroutineScope {
        val adid = withContext(Dispatchers.IO) {
            try {
                // An id made only of zeros and dashes is treated as missing
                AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                    .id
                    .orEmpty()
                    .replace(Regex("^[0\\-]+$"), "")
                    .also {
                        Log.d("ReportADIDWorker", "checkAndReportADID: adId-->$it")
                    }
            } catch (cause: Exception) {
                ""
            }
        }
        // An id equal to the current device id, as set after a bound report below, is not sent
        // again.
        if (adid.isEmpty() || adid == AppIdentity.getDeviceId(applicationContext)) {
            Result.failure()
        } else {
            val result = RepositoryProvider.getUserRepository().reportADID(adid)
                .doOnSuccess {
                    if (it.isBound) {
                        AppIdentity.setDeviceId(adid)
                        RepositoryProvider.setDeviceId(adid)
                    }
                }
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
