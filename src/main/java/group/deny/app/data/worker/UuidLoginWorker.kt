package group.deny.app.data.worker

import android.content.Context
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import app.framework.common.injection.RepositoryProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import device.AppIdentity
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.util.UserLoginBroadcaster
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import preference.PreferenceHolder
import com.elritix.compontent.jsbridge.offline.util.FileUtils

private const val SALT = "YOUR_LOGIN_SALT"

/**
 * 自动注册任务
 */
class UuidLoginWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    var loginHash = ""
    var timestamp = System.currentTimeMillis() / 1000

    override suspend fun doWork(): Result = coroutineScope {
        val fingerRepository = RepositoryProvider.getAuthRepository()
        // Hash is built from the advertising id, or the install id when that id is missing or zeroed
        withContext(Dispatchers.IO) {
            try {
                var deviceId =
                    AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).id ?: ""
                val pattern = Pattern.compile("^[0_\\-]+$")
                if (deviceId.isNotEmpty() && !pattern.matcher(deviceId).matches()) {
                    AppIdentity.setDeviceId(deviceId)
                    RepositoryProvider.setDeviceId(deviceId)
                } else {
                    deviceId = AppIdentity.getDeviceId(applicationContext).orEmpty()
                }
                timestamp = System.currentTimeMillis()
                loginHash = FileUtils.md5("$deviceId$SALT$timestamp")
            } catch (e: Exception) {
                val installId = AppIdentity.getDeviceId(applicationContext).orEmpty()
                timestamp = System.currentTimeMillis()
                loginHash = FileUtils.md5("$installId$SALT$timestamp")
            }
        }

        if (RepositoryProvider.getUserCount() <= 0) {
            val throwable = fingerRepository.bindPhone(timestamp, loginHash)
                .doOnSuccess {
                    // 设置新用户标识 登录
                    AnalyticsTracker.loginWithFingerprintId(it.id)
                    // A new user's first start: the shelf is filled with the starter books.
                    WorkScheduler.enqueueInitBookshelf()
                }.ignoreElement().blockingGet()
            if (throwable != null) {
                return@coroutineScope Result.failure()
            }
            // A push token that arrived before this first user is registered for it now.
            WorkScheduler.enqueuePushRegister()
        }

        // 标记首次自动注册成功
        PreferenceHolder.mPreferences.edit {
            putLong("auto_register_time", System.currentTimeMillis())
        }
        // The install's analytics id is bound to the guest, and preferences cached before it are sent.
        WorkScheduler.enqueueBindAppId()
        WorkScheduler.workManager.beginUniqueWork(
            "AsyncUserPreferenceWorker", ExistingWorkPolicy.REPLACE,
            WorkScheduler.buildWorkRequest("AsyncUserPreferenceWorker") as OneTimeWorkRequest
        ).enqueue()
        UserLoginBroadcaster.sendLoginBroadcast(applicationContext)
        Result.success()
    }

}
