/*
 * Pairs a user with its token for JSON reading; token has a default, user is required.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthModel(
    @Json(name = "user")
    val user: UserModel,
    @Json(name = "token")
    val token: String = ""
)
