/*
 * Describes a comment as JSON: target and content are required keys, while comment_type,
 * chapter_id and what_paragraph default to null when omitted.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CommentPostModel(
    @Json(name = "comment_target") val commentTarget: Int,
    @Json(name = "comment_content") val content: String,
    @Json(name = "comment_type") val commentType: Int? = null,
    @Json(name = "chapter_id") val chapterId: Int? = null,
    @Json(name = "what_paragraph") val whatParagraph: Int? = null
)
