/*
 * Describes a store category entry read from JSON; every field has a default, so an absent key
 * leaves an empty string or zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreCategoryNewModel(
    @Json(name = "name") val name: String = "",
    @Json(name = "group_id") val groupId: Int = 0,
    @Json(name = "image_url") val cover: String = "",
    @Json(name = "app_link") val appLink: String = "",
)
