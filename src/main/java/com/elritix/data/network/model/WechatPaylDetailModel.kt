/*
 * Holds seven string values, each bound to the JSON key named in its @Json annotation, and each
 * falling back to its declared default when WechatPaylDetailModelJsonAdapter finds that key
 * absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WechatPaylDetailModel(
    @param:Json(name = "appid")
    val appid: String = "",
    @param:Json(name = "partnerid")
    val partnerid: String = "",
    @param:Json(name = "prepayid")
    val prepayid: String = "",
    @param:Json(name = "package")
    val packageField: String = "",
    @param:Json(name = "noncestr")
    val noncestr: String = "",
    @param:Json(name = "timestamp")
    val timestamp: String = "",
    @param:Json(name = "sign")
    val sign: String = ""
)
