/*
 * Sends the saved push token to the server from a WorkManager job, but only when the core store
 * holds a user record; with no user the job ends as a success, so WorkManager does not retry it.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.framework.common.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope
import app.mapper.toUserRecord
import preference.PreferenceHolder

class PushRegisterWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork() = coroutineScope {
        val coreStore = RepositoryProvider.getUserRepository().coreStore
        val userRecord =
            coreStore.user
        if (userRecord == null) {
            Result.success()
        } else {
            // A missing preference becomes an empty string, which is still uploaded.
            val fcmToken = PreferenceHolder.mPreferences.getString("fcm_token", "") ?: ""
            val result = coreStore.networkStore.api.uploadFirebaseId(fcmToken)
                .ignoreElement()
                .blockingGet()
            // blockingGet on the Completable returns null on success and the thrown error
            // otherwise.
            if (result == null) {
                Result.success()
            } else {
                Result.failure()
            }
        }
    }
}
