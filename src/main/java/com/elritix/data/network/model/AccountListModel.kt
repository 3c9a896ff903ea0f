/*
 * Holds another user's nick and site, read from other_user_nick and other_site, each defaulting to
 * an empty string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountListModel(
    @Json(name = "other_user_nick")
    val nick: String = "",
    @Json(name = "other_site")
    val site: String = ""
)
