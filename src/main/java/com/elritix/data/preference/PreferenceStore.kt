/*
 * Bundles the remote API wrapper and the context-backed cache client. PreferenceDataRepository
 * reaches both through it, for network calls and for JSON serialization.
 */
package com.elritix.data.preference

import android.content.Context

import com.elritix.common.network.ApiClient
import com.elritix.data.preference.cache.CacheClient
import com.elritix.data.preference.cache.CacheClientHolder

import mc.PreferenceRemote

class PreferenceStore(
        context: Context,
        apiClient: ApiClient
) {
    val remote = PreferenceRemote(apiClient)
    val cache = CacheClientHolder(CacheClient(context))
}
