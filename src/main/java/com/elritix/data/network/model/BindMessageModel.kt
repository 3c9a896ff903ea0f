/*
 * Holds account strings under the JSON key accounts, empty when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BindMessageModel(
    @Json(name = "accounts")
    val accounts: List<String> = emptyList()
)
