/*
 * Serializes a fresh discount model to JSON with the Moshi adapter and stores it in the cache
 * under the key given at construction. Then it invalidates the user_discount_info RxStore entry.
 */
package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.DiscountInfoModel
import com.elritix.data.network.model.DiscountInfoModelJsonAdapter

internal class UserDataRepositoryRefreshUserDiscountInfo1(
    private val repository: UserDataRepository,
    private val key: String
) : (DiscountInfoModel) -> Unit {
    override fun invoke(model: DiscountInfoModel) {
        repository.coreStore.cacheStore.apply {
            DiscountInfoModelJsonAdapter(client.moshi()).run {
                putString(key, toJson(model))
            }
        }
        // Invalidation runs after the write, so a reload it triggers finds the new JSON in the
        // cache.
        RxStore.invalidate("user_discount_info")
    }
}
