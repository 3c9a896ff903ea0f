/*
 * Reads the current user's cached VIP info as JSON, parses it with the Moshi adapter and maps it
 * with toVipInfo. A missing or blank entry returns null without parsing.
 */
package com.elritix.data

import app.mapper.toVipInfo
import app.model.VIPInfo
import com.elritix.data.network.model.VIPInfoModelJsonAdapter

internal class UserDataRepositoryGetUserVIPInfo1(private val repository: UserDataRepository) :
    () -> VIPInfo? {
    override fun invoke(): VIPInfo? {
        val key = "vip_info:user:${repository.coreStore.userId}"
        repository.coreStore.cacheStore.apply {
            val json = getString(key, "")
            return VIPInfoModelJsonAdapter(client.moshi()).run {
                if (json.isNotBlank()) fromJson(json) else null
            }?.run {
                this.toVipInfo()
            }
        }
    }
}
