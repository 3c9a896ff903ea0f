/*
 * Reads the current user's cached discount info. The JSON stored under a key built from the user
 * id is parsed with the Moshi adapter and copied into DiscountInfo, or null is returned.
 */
package com.elritix.data

import app.model.DiscountInfo
import com.elritix.data.network.model.DiscountInfoModelJsonAdapter

internal class UserDataRepositoryGetUserDiscountInfo1(private val repository: UserDataRepository) :
    () -> DiscountInfo? {
    override fun invoke(): DiscountInfo? {
        val key = "discount_info:user:${repository.coreStore.userId}"
        repository.coreStore.cacheStore.apply {
            // A missing entry defaults to an empty string, and blank text skips parsing, so the
            // result is null.
            val json = getString(key, "")
            return DiscountInfoModelJsonAdapter(client.moshi()).run {
                if (json.isNotBlank()) fromJson(json) else null
            }?.run {
                DiscountInfo(
                    discount = discount,
                    bought = bought,
                    expiry = expiry,
                    desc = desc,
                    expiryTime = expiryTime
                )
            }
        }
    }
}
