/*
 * Request body sending an int array of message IDs under "message_ids".
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BatchMessageModel(
    @Json(name = "message_ids")
    val sections: IntArray = intArrayOf()
)
