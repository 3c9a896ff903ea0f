/*
 * Request body with one int array sent under the key ids.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DLBatchMessageModel(
    @Json(name = "ids")
    val sections: IntArray = intArrayOf()
)
