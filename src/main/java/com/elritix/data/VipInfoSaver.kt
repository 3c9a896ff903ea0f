/*
 * Caches a VIPInfoModel as JSON under a caller-given key, with no database write, then invalidates
 * the user_vip_info RxStore entry.
 */
package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.VIPInfoModel
import com.elritix.data.network.model.VIPInfoModelJsonAdapter

// Caches the refreshed VIP info as JSON, then notifies observers.
internal class VipInfoSaver(
    private val repository: UserDataRepository,
    private val key: String
) : (VIPInfoModel) -> Unit {
    override fun invoke(model: VIPInfoModel) {
        with(repository) {
            // The adapter is built on each call from the cache client's Moshi instance.
            val json = VIPInfoModelJsonAdapter(coreStore.cacheStore.client.moshi()).toJson(model)
            coreStore.cacheStore.putString(key, json)
            RxStore.invalidate("user_vip_info")
        }
    }
}
