/*
 * Holds the result flag of a JSON response, which is false when the key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProofreadModel(
        @Json(name = "result") val access : Boolean = false
)
