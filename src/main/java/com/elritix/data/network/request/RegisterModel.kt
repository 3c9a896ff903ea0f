/*
 * Holds four strings, each empty by default, that Moshi reads and writes under the JSON keys named
 * by @Json.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RegisterModel(
    @Json(name = "mobile") val mobile: String = "",
    @Json(name = "password") val password: String = "",
    @Json(name = "smscode") val smsCode: String = "",
    @Json(name = "nickname") val nickName: String = ""
)
