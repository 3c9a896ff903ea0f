/*
 * Reports an ad conversion built from the worker's input data plus the app's install time, then
 * maps the outcome to a work result. The isEmptyReport input chooses the path: when true the
 * report is always sent; otherwise it is sent only while the cached report_ad_convert flag is true
 * (true when unset), and SwitchRunnable runs after that report terminates. blockingGet returns the
 * error or null, so a failed report gives failure and a sent or skipped one gives success.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import com.elritix.data.SwitchRunnable
import io.reactivex.Completable
import kotlinx.coroutines.coroutineScope

class AdCovertWorker(context: Context, params: WorkerParameters) : CoroutineWorker(
    context,
    params
) {

    override suspend fun doWork(): Result = coroutineScope {
        // Stays false when the input has no isEmptyReport key.
        var isEmptyReport = false
        val convertMap = mutableMapOf<String, String>().apply {
            inputData.keyValueMap.onEach {
                if (it.key == "isEmptyReport") {
                    // A non-Boolean value here, or a non-String value under any other key, makes
                    // the cast throw.
                    isEmptyReport = it.value as Boolean
                } else {
                    this[it.key] = it.value as String
                }
            }
            val info = applicationContext.packageManager
                .getPackageInfo(applicationContext.packageName, 0)
            // firstInstallTime is in milliseconds, so 5500 becomes "5"; this also replaces any
            // input value under the same key.
            this["ndl_install_time"] = (info.firstInstallTime / 1000).toString()
        }
        val completable = with(RepositoryProvider.getDeviceRepository()) {
            if (isEmptyReport) coreStore.networkStore.api.reportAdConvert(convertMap)
            else {
                if (!coreStore.cacheStore.getBoolean("report_ad_convert", true)) {
                    // Skipping the report this way still ends in Result.success().
                    Completable.complete()
                } else {
                    coreStore.networkStore.api.reportAdConvert(convertMap)
                        .doAfterTerminate(SwitchRunnable(this, 0))
                }
            }
        }.blockingGet()
        if (completable != null) {
            Result.failure()
        } else {
            Result.success()
        }
    }
}
