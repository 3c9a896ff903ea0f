/*
 * Holds a result code, a description and an optional comment payload from the "data" key, with
 * defaults for absent fields.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PostCommentResultModel(
        @Json(name = "code")
        val code: Int = 0,

        @Json(name = "desc")
        val desc: String = "",

        @Json(name = "data")
        val commentData: CommentDataModel? = null
)
