/*
 * Creates the search data sources for each instance: a word cache and a local database built from
 * the context, and a remote API over the ApiClient.
 */
package com.elritix.data.search

import android.content.Context
import com.elritix.common.network.ApiClient
import com.elritix.data.searchcache.CacheClient
import com.elritix.data.searchcache.SearchWordCache
import local.DatabaseHolder
import local.SearchLocalStore
import remote.SearchApi

class SearchStore(
    context: Context,
    apiClient: ApiClient
) {

    val cache = SearchWordCache(CacheClient(context))
    val remote = SearchApi(apiClient)
    val database = SearchLocalStore(DatabaseHolder(context))
}
