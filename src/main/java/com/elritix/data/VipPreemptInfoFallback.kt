/*
 * Error handler for a VIP preempt info Single, using a model captured at construction. If that
 * model exists, it emits that model's three fields as VipPreemptInfo. Otherwise it re-emits the
 * original error unchanged.
 */
package com.elritix.data

import app.model.VipPreemptInfo
import com.elritix.data.network.model.VipPreemptInfoModel
import io.reactivex.Single
import io.reactivex.SingleSource

private class VipPreemptInfoFallback(
    private val cache: VipPreemptInfoModel?
) : (Throwable) -> SingleSource<out VipPreemptInfo> {
    override fun invoke(it: Throwable): SingleSource<out VipPreemptInfo> {
        return if (cache != null) {
            Single.just(
                VipPreemptInfo(
                    currentTime = cache.currentTime,
                    userRegTime = cache.userRegTime,
                    startChapterRatio = cache.startChapterRatio
                )
            )
        } else {
            Single.error(it)
        }
    }
}
