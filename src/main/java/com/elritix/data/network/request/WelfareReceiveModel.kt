/*
 * Carries an integer array of ids, written under the JSON key id.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WelfareReceiveModel(
    @param:Json(name = "id")
    val ids: IntArray? = null
)

