/*
 * Groups the comment data sources: a cache holder, a remote source built on the given ApiClient,
 * and a local store. The cache and the local store are each built from the same context once per
 * CommentStore instance.
 */
package com.elritix.data.comment

import android.content.Context
import com.elritix.common.network.ApiClient
import com.elritix.data.commentcache.CacheClient
import com.elritix.data.commentcache.CacheClientHolder
import local.CommentLocalStore
import local.CommentLocalStoreClient
import app.comment.CommentRemoteSource

class CommentStore(context: Context, apiClient: ApiClient) {
    val cache = CacheClientHolder(CacheClient(context))
    val remote = CommentRemoteSource(apiClient)
    val localStore = CommentLocalStore(CommentLocalStoreClient(context))
}
