/*
 * Holds a numeric code, a desc text and an optional "data" AvatarDataModel, defaulting to 0, empty
 * text and null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadAvatarModel(
    @param:Json(name = "code") val code: Int = 0,
    @param:Json(name = "desc") val desc: String = "",
    @param:Json(name = "data") val avatarUrl: AvatarDataModel? = null
)
