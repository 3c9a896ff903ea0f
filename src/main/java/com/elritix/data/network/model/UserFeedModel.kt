/*
 * Describes one feed entry parsed by Moshi: ids, author nickname and avatar, content, publish time
 * as text and as a number, a type code with its own content, images, reply count and a new-reply
 * flag. Every property has a default, so absent keys become 0, empty text, an empty list or false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserFeedModel(
    @Json(name = "feed_id") val feedId: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "user_nick") val userNick: String = "",
    @Json(name = "user_avatar") val userAvatar: String = "",
    @Json(name = "feed_content") val feedContent: String = "",
    @Json(name = "feed_pubtime") val feedPubtime: String = "",
    @Json(name = "feed_timeseconds") val feedTimeSeconds: Long = 0,
    @Json(name = "feed_type") val feedType: Int = 0,
    @Json(name = "feed_type_content") val feedTypeContent: String = "",
    @Json(name = "feed_images") val feedImages: List<String> = emptyList(),
    @Json(name = "reply_num") val replyNum: Int = 0,
    @Json(name = "has_new_reply") val hasNewReply: Boolean = false
)
