/*
 * Moshi maps the JSON keys jx_list and zx_list to two comment lists; each is null when its key is
 * absent.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CommentListModel(
    @param:Json(name = "jx_list")
    val recommendComment: List<CommentModel>? = null,
    @param:Json(name = "zx_list")
    val zxList: List<CommentModel>? = null
)

