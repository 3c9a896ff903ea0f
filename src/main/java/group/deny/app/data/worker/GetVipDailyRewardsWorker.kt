/*
 * When at least one user exists and the VIP owner record has opening set, blocks on the daily
 * rewards request and returns its reward and premium name as one OUTPUT_STR value. Any other path
 * fails, including a request that errors or completes empty.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.framework.common.injection.RepositoryProvider

class GetVipDailyRewardsWorker(
    context: Context,
    params: WorkerParameters,
) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        if (RepositoryProvider.getUserCount() <= 0) {
            return Result.failure()
        }
        var result: Data? = null
        val vipRepo = RepositoryProvider.getVipRepository()
        val userRepo = RepositoryProvider.getUserRepository()
        // The VIP owner is read synchronously, and rewards are requested only while its opening
        // flag is true.
        val vipDataStore = vipRepo.getUserVipOwner().blockingGet()
        if (vipDataStore.opening) {
            // Waits for the rewards request; the output is filled in by the success callback.
            val blockingGet = vipRepo
                .getUserDailyRewards()
                .doOnSuccess {
                    // A space joins the two values, so a reward of 5 and the name Gold give "5
                    // Gold".
                    val buffStr = "${it.reward} ${it.premiumName}"
                    result = workDataOf(
                        "OUTPUT_STR" to buffStr,
                    )
                }.ignoreElement().blockingGet()
            result?.let { return Result.success(it) }
        }
        return Result.failure()
    }
}
