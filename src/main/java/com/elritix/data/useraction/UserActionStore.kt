/*
 * Bundles a remote source built on the given API client and a local source backed by a database
 * factory made from the context.
 */
package com.elritix.data.useraction

import android.content.Context
import com.elritix.common.network.ApiClient
import sc.UserActionDatabaseFactory
import sc.UserActionLocalSource
import wc.UserActionRemoteSource

class UserActionStore(context: Context, apiClient: ApiClient) {

    val remote: UserActionRemoteSource = UserActionRemoteSource(apiClient)

    val local: UserActionLocalSource = UserActionLocalSource(UserActionDatabaseFactory(context))
}
