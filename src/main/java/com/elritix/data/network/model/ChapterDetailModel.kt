/*
 * Chapter record that can nest its previous and next chapters as the same type; every field has a
 * default, so absent JSON keys still parse.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterDetailModel(
    val id: Int = 0,
    val name: String = "",
    val vip: Int = 0,
    @Json(name = "prev_chapter")
    val prevChapter: ChapterDetailModel? = null,
    @Json(name = "next_chapter")
    val nextChapter: ChapterDetailModel? = null,
    val content: String = "",
    @Json(name = "utime")
    val hash: Int = 0,
    @Json(name = "chapter_code")
    val chapterCode: Int = 0
)
