/*
 * Persists a BindAccountModel for the current user as JSON in an MMKV store, taking the user id
 * and cache store from repository.coreStore.
 */
package com.elritix.data

import com.tencent.mmkv.MMKV
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.BindAccountModelJsonAdapter

internal class BindAccountSaver(private val repository: UserDataRepository) :
    (BindAccountModel) -> Unit {

    override fun invoke(model: BindAccountModel) {
        repository.coreStore.run {
            // The JSON adapter is built on the Moshi instance of this cache store's client.
            val store = cacheStore
            val userId = this.userId

            // Stored per user, keyed by the user id, as JSON
            MMKV.mmkvWithID("user:$userId:account")
                .encode("$userId", BindAccountModelJsonAdapter(store.client.moshi()).toJson(model))
        }
    }
}
