/*
 * Moshi-mapped model of a code, a description and optional CommentDataModel, each with a default
 * used when its key is absent.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PostCommentResultModel(
        @param:Json(name = "code")
        val code: Int = 0,

        @param:Json(name = "desc")
        val desc: String = "",

        @param:Json(name = "data")
        val data: CommentDataModel? = null
)
