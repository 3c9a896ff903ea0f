/*
 * Holds the ApiClient for comment requests and defines no calls of its own.
 */
package app.comment

import com.elritix.common.network.ApiClient

class CommentRemoteSource(val apiClient: ApiClient) {
}
