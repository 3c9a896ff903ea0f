/*
 * Caches a motion menu list in the user's cacheStore: it first records the current time in
 * milliseconds, then stores the list as JSON.
 */
package com.elritix.data

import com.squareup.moshi.Types
import com.elritix.data.network.model.MotionMenuModel

internal class MotionMenuCacheSaver(private val repository: UserDataRepository) :
    (List<MotionMenuModel>) -> Unit {

    override fun invoke(list: List<MotionMenuModel>) {
        repository.coreStore.run {
            cacheStore.putLong(System.currentTimeMillis(), "motion_menu_time")
            // The parameterized List<MotionMenuModel> type lets Moshi serialize each element; an
            // empty list is still written.
            cacheStore.putString(
                "motion_menu",
                cacheStore.client.moshi()
                    .adapter<List<MotionMenuModel>>(
                        Types.newParameterizedType(List::class.java, MotionMenuModel::class.java)
                    )
                    .toJson(list)
            )
        }
    }
}
