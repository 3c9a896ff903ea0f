package com.elritix.data

import com.elritix.data.network.model.MotionMenuModel
import app.model.MotionMenu
import app.mapper.toMotionMenu
import io.reactivex.SingleSource
import io.reactivex.Single

/**
 * motionMenus is the fallback list; null or empty means nothing to fall back on.
 */
internal class MotionMenuFallback(
    private val motionMenus: List<MotionMenuModel>?,
    private val refreshNow: Boolean
) : (Throwable) -> SingleSource<out List<MotionMenu>> {

    // On failure, serves the cached menus unless there are none or a refresh was forced
    override fun invoke(it: Throwable): SingleSource<out List<MotionMenu>> = if (motionMenus.isNullOrEmpty() || refreshNow) {
        // Rethrows the original failure unchanged.
        Single.error(it)
    } else {
        // motionMenus is non-null here because isNullOrEmpty returned false.
        Single.just(motionMenus.map { it.toMotionMenu() })
    }
}
