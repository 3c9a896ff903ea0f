/*
 * Holds one book entry of a cloud bookshelf as read from JSON, mapping snake_case keys such as
 * book_cover onto Kotlin properties. Every property has a default, so an absent key yields an
 * empty string, zero or a null cover.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel
import cloud.CloudBookModel

/**
 * Moshi codegen builds this class's adapter at compile time; only cover is nullable, so an
 * explicit JSON null for any other key throws.
 */
@JsonClass(generateAdapter = true)
data class CloudBookShelfModel(
    @Json(name = "tid")
    val tId: String = "",
    @Json(name = "name")
    val bookName: String = "",
    @Json(name = "section_id")
    val sectionId: Int = 0,
    @Json(name = "book_status")
    val bookStatus: Int = 0,
    @Json(name = "book_update")
    val bookUpdate: Long = 0L,
    @Json(name = "book_chapters")
    val bookChapters: Int = 0,
    @Json(name = "last_chapter_id")
    val lastChapterId: Int = 0,
    @Json(name = "last_chapter_title")
    val lastChapterTitle: String = "",
    @Json(name = "isGive")
    val isGive: Int = 0,
    @Json(name = "book_cover")
    val cover: ImageModel? = null,
    @Json(name = "book_score")
    val bookScore: String = "",
    @Json(name = "badge_text")
    val badgeText: String = "",
    @Json(name = "badge_color")
    val badgeColor: String = "",
    @Json(name = "order")
    val order: Float = 0f,
    @Json(name = "order_file")
    val orderFile: Float = 0f,
    @Json(name = "top")
    val top: Int = 0
) : CloudBookModel()
