/*
 * Holds an order string read from the JSON key payload, empty by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class AliPayModel(
    @Json(name = "payload")
    val order: String = ""
)
