/*
 * Persists a refreshed UserVipOwnerModel in the database and as JSON in the cache, then
 * invalidates an RxStore key so readers reload.
 */
package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.UserVipOwnerModelJsonAdapter

// Saves the refreshed VIP detail info locally and in the cache, then notifies observers.
internal class VipDetailInfoSaver(
    private val repository: UserDataRepository,
    private val key: String
) : (UserVipOwnerModel) -> Unit {
    override fun invoke(model: UserVipOwnerModel) {
        with(repository) {
            coreStore.databaseStore.updateVipInfo(model)
            // The JSON is built with the cache client's Moshi and stored under the key passed to
            // the constructor.
            val json = UserVipOwnerModelJsonAdapter(coreStore.cacheStore.client.moshi()).toJson(model)
            coreStore.cacheStore.putString(key, json)
            RxStore.invalidate("user_detail_vip_info")
        }
    }
}
