package wc

import com.elritix.common.network.ApiClient

/**
 * Holds the ApiClient; callers build UserActionApi from it.
 */
class UserActionRemoteSource(val apiClient: ApiClient)
