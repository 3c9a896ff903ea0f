/*
 * Carries one chapter's subscription and reading details: id, title, content, tips, prices,
 * discount and flags. Each property has a JSON key given by @Json and a default used when that key
 * is absent. It is a plain class, so it gets no generated equals or copy.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChapterSubscribeInfoModel(
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "chapter_title") val title: String = "",
    @Json(name = "chapter_price") val chapterPrice: Int = 0,
    @Json(name = "chapter_content") val content: String = "",
    @Json(name = "read_tips") val readTips: String = "",
    @Json(name = "cost_type") val costType: Int = 0,
    @Json(name = "is_new_book") val isNewBook: Boolean = false,
    @Json(name = "original_price") val originalPrice: Int = 0,
    @Json(name = "if_discount_price") val ifDiscountPrice: Int = 0,
    @Json(name = "dedicated_premium") val dedicatedPremium: Int = 0,
    @Json(name = "discount") val discount: Float = 0f,
    @Json(name = "discount_relief") val discountText: String = ""
)
