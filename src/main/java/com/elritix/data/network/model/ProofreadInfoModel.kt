/*
 * Holds one proofreading entry as received over the network, with each property bound to a
 * snake_case JSON key through its Json annotation.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a JSON object that lacks any of the keys still yields an
 * instance.
 */
@JsonClass(generateAdapter = true)
data class ProofreadInfoModel(
    @Json(name = "create_time")
    val createTime: Long = 0L,
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "is_vote")
    val isVote: Int = 0,
    @Json(name = "proofread_content")
    val proofreadContent: String = "",
    @Json(name = "status")
    val status: Int = 0,
    @Json(name = "user_avatar")
    val userAvatar: String = "",
    @Json(name = "user_id")
    val userId: Int = 0,
    @Json(name = "user_nick")
    val userNick: String = "",
    @Json(name = "vote_num")
    val voteNum: Int = 0
)
