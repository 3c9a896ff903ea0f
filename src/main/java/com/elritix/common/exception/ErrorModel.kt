/*
 * Holds an error payload with a numeric code and description, defaulting to the unknown-error code
 * and an empty string.
 */
package com.elritix.common.exception

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorModel(
    @Json(name = "code")
    val code: Int = ResolvedErrorException.ERROR_UNKNOWN,
    @Json(name = "desc")
    val desc: String = ""
)
