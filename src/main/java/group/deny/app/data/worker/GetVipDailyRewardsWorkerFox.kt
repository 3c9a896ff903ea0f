/*
 * Requests VIP daily rewards without checking VIP status, packs reward, description and received
 * flag into OUTPUT_STR, then stores the current time in the rank repository's cache store. The
 * timestamp is written whether or not a value arrived. Success comes only when the callback filled
 * the output.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.framework.common.injection.RepositoryProvider

class GetVipDailyRewardsWorkerFox(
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
        // Waits for the rewards request; the output is filled in by the success callback.
        val blockingGet = vipRepo
            .getVIPDailyRewards()
            .doOnSuccess {
                // Commas join the fields, so a reward of 5, desc Daily and hasReceived false give
                // "5,Daily,false".
                val param =
                    "${it.reward},${it.desc},${it.hasReceived}"
                result = workDataOf(
                    "OUTPUT_STR" to param,
                )
            }.ignoreElement().blockingGet()
        val rankRepository = RepositoryProvider.getRankRepository()
        val coreStore = rankRepository.coreStore
        val cacheStore = coreStore.cacheStore
        val userId = coreStore.userId
        // The key includes the user ID, so each account keeps its own last-claim time in epoch
        // milliseconds.
        cacheStore.putLong(System.currentTimeMillis(), "last_got_vip_rewards_time:$userId")
        result?.let { return Result.success(it) }
        return Result.failure()
    }
}
