/*
 * Login request body by email: email and password default to empty strings, while email_code may
 * be null.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AuthEmailModel(
    @Json(name = "email")
    val email: String = "",
    @Json(name = "email_code")
    val emailCode: String? = "",
    @Json(name = "password")
    val password: String = ""
)
