/*
 * Gives the comment counts for each paragraph of one chapter. It reads them from the paragraph
 * cache when their stored timestamp is recent enough, and otherwise from the comment API.
 * ParagraphCommentsSaver stores the API result on success.
 */
package com.elritix.data

import com.elritix.common.transform.ResolvedErrors
import com.google.android.play.core.assetpacks.z0_2
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.concurrent.Callable

class ParagraphCommentsCall(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterId: Int,
) : Callable<io.reactivex.Single<Map<String, Int>>> {
    override fun call(): io.reactivex.Single<Map<String, Int>> {
        val cacheStore = repository.coreStore.cacheStore
        val userId = repository.coreStore.userId

        // Comment counts per paragraph, cached per chapter as a JSON object
        val json = com.elritix.data.cache.CacheClient.getParagraphStore(bookId).decodeString(chapterId.toString())
        // A missing or empty entry gives time 0 and no result, which sends the call to the network
        // branch.
        val (time, result) = if (json.isNullOrEmpty()) {
            0L to null
        } else {
            val commentsTime = cacheStore.getLong("book:$bookId:chapter:$chapterId:comments_time:$userId")
            val counts = LinkedHashMap<String, Int>()
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Each value is cast to Int, so a JSON value of any other type throws inside call.
                counts[key] = jsonObject.get(key) as Int
            }
            commentsTime to counts
        }

        // With cacheDurationMillis of 600,000, a timestamp stored 300,000 ms ago passes this
        // check, while one stored 700,000 ms ago goes to the network.
        return if (z0_2.e(time) && time + repository.cacheDurationMillis >= System.currentTimeMillis() && result != null) {
            io.reactivex.Single.just(result)
        } else {
            val remote = ResolvedErrors.resolving(
                repository.coreStore.networkStore.api.getCommentParagraph(bookId, chapterId)
            )
            val saveComments = ParagraphCommentsSaver(repository, bookId, chapterId)
            io.reactivex.internal.operators.single.SingleDoOnSuccess(remote) { saveComments.invoke(it) }
        }
    }
}
