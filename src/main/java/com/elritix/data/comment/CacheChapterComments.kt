/*
 * Serializes a chapter's comment list to JSON and writes it into the store returned for that
 * chapter, keyed by the chapter id. It then stamps the cache time under a key that combines
 * chapter and user.
 */
package com.elritix.data.comment

import preferences.CacheTimestamps
import com.elritix.data.comment.network.model.CommentModel
import com.elritix.data.commentcache.CacheClient
import app.json.toJsonList

internal class CacheChapterComments(
    private val repo: CommentDataRepository,
    private val chapterId: Int,
    private val userId: Int
) : (List<CommentModel>) -> Unit {
    // Stores the chapter's comments as JSON and records when they were cached for the user.
    override fun invoke(list: List<CommentModel>) {
        val cache = repo.store.cache
        // The time is read before serialization, so the stamp marks when the write began.
        val currentTimeMillis = System.currentTimeMillis()
        val client = cache.client
        val mmkv = CacheClient.endCommentStore(chapterId)
        CacheClient.endCommentStore(chapterId)
        val serializer = client.serializer
        val json = serializer.toJsonList(CommentModel::class.java, list)
        mmkv.encode(chapterId.toString(), json)
        // For chapter 12 and user 7 the key is chapter:12:end_comments_time:7.
        val key = "chapter:$chapterId:end_comments_time:$userId"
        CacheTimestamps.getInstance().putLong(currentTimeMillis, key)
    }
}
