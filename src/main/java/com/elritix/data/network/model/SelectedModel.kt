/*
 * One JSON item decoded by Moshi, with snake_case keys mapped to Kotlin properties through @Json
 * names. Every property has a default, so an absent key keeps it, and only bookCover may be null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

@JsonClass(generateAdapter = true)
data class SelectedModel(
    @Json(name = "type") val type: String = "",
    @Json(name = "book_id") val bookId: String = "",
    val desc: String = "",
    val title: String = "",
    @Json(name = "section_type") val sectionType: Int = 1,
    val cover: String = "",
    val width: Int = 1,
    val height: Int = 1,
    @Json(name = "subclass_name") val subclassName: String = "",
    @Json(name = "ad_type") val adType: String = "",
    @Json(name = "ad_link") val adLink: String = "",
    @Json(name = "read_num") val readNum: Int = 1,
    val like: Int = 29250,
    @Json(name = "book_cover") val bookCover: ImageModel? = null,
)
