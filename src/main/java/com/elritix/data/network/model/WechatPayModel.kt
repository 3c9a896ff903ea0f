/*
 * Parses the payload object of a JSON response into detail, null when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WechatPayModel(
    @param:Json(name = "payload")
    val detail: WechatPaylDetailModel? = null
)

