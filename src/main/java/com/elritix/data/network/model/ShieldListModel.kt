/*
 * Holds the shield_list array, which becomes empty when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShieldListModel constructor(
    @Json(name = "shield_list") val shieldList: List<ShieldChapterListModel> = emptyList()
)
