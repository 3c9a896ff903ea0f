/*
 * Produces the motion menu list either from a JSON cache under motion_menu, stamped by
 * motion_menu_time, or from the API. A remote result is saved through MotionMenuCacheSaver, then
 * each model is mapped with toMotionMenu. If the request fails, the cached list is returned in its
 * place when there is one.
 */
package com.elritix.data

import com.elritix.common.transform.ResolvedErrors
import com.google.android.play.core.assetpacks.z0_2
import com.squareup.moshi.Types
import com.elritix.data.network.model.MotionMenuModel
import app.mapper.toMotionMenu
import app.model.MotionMenu
import io.reactivex.internal.operators.single.SingleResumeNext
import java.io.IOException
import java.util.concurrent.Callable

class MotionMenuCallable(
    val repository: UserDataRepository
) : Callable<io.reactivex.Single<List<MotionMenu>>> {

    val longCache = true
    val useCache = true

    @Throws(IOException::class)
    override fun call(): io.reactivex.Single<List<MotionMenu>> = with(repository) {
        val cacheStore = coreStore.cacheStore
        val json = cacheStore.getString("motion_menu", "")
        val cacheList: Pair<Long, List<MotionMenuModel>?> = if (json.isBlank()) {
            Pair(0L, null)
        } else {
            val list = cacheStore.client.moshi()
                .adapter<List<MotionMenuModel>>(
                    Types.newParameterizedType(List::class.java, MotionMenuModel::class.java)
                )
                .fromJson(json)
            Pair(cacheStore.getLong("motion_menu_time"), list)
        }

        // With useCache true the delay is 0, so the cached list counts as current only if its
        // stored time is not before now. The longCache choice between the other two durations
        // matters only when useCache is false.
        val delay = if (useCache) {
            0L
        } else {
            if (longCache) {
                shortCacheTimeMillis
            } else {
                longCacheTimeMillis
            }
        }

        if (z0_2.e(cacheList.first) && cacheList.first + delay >= System.currentTimeMillis() && cacheList.second != null) {
            io.reactivex.Single.just(cacheList.second!!.map { it.toMotionMenu() })
        } else {
            val remote = ResolvedErrors.resolving(
                coreStore
                    .networkStore
                    .api
                    .getMotionMenu()
            )
            val loaded = io.reactivex.internal.operators.single.SingleDoOnSuccess(remote) {
                MotionMenuCacheSaver(this)(it)
            }
            val mapped = io.reactivex.internal.operators.single.SingleMap(loaded) {
                it.map { model -> model.toMotionMenu() }
            }
            // Recovery only needs a cached list to exist, not to be current, so stale data is
            // returned instead of an error.
            SingleResumeNext(mapped) {
                if (useCache && cacheList.second != null) {
                    io.reactivex.Single.just(
                        cacheList.second!!.map { inData ->
                            inData.toMotionMenu()
                        }
                    )
                } else {
                    io.reactivex.Single.error(it)
                }
            }
        }
    }
}
