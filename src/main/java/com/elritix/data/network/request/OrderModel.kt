/*
 * Carries an integer fee and an integer type under the JSON keys fee and type.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OrderModel(
    @param:Json(name = "fee")
    val fee: Int = 0,
    @param:Json(name = "type")
    val type: Int = 0
)

