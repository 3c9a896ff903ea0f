/*
 * Holds one audio-book shelf entry as parsed from a JSON response by the Moshi adapter generated
 * for it. Each constructor parameter is read from the snake_case key named in its Json annotation.
 * A key that is absent leaves the parameter's default: an empty string, zero, or a null cover.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Values are kept in the types the server sends them. totalPv is a string, order is a fractional
 * number while orderFile is whole, and tId is read from the tid key.
 */
@JsonClass(generateAdapter = true)
class AudioBookShelfModel(
    @param:Json(name = "badge_color")
    val badgeColor: String = "",
    @param:Json(name = "badge_text")
    val badgeText: String = "",
    @param:Json(name = "book_chapters")
    val bookChapters: Int = 0,
    @param:Json(name = "book_cover")
    val cover: ImageModel? = null,
    @param:Json(name = "book_score")
    val bookScore: Int = 0,
    @param:Json(name = "book_status")
    val bookStatus: Int = 0,
    @param:Json(name = "book_update")
    val bookUpdate: Long = 0L,
    @param:Json(name = "isGive")
    val isGive: Int = 0,
    @param:Json(name = "last_chapter_id")
    val lastChapterId: Int = 0,
    @param:Json(name = "last_chapter_title")
    val lastChapterTitle: String = "",
    @param:Json(name = "name")
    val bookName: String = "",
    @param:Json(name = "order")
    val order: Double = 0.0,
    @param:Json(name = "order_file")
    val orderFile: Int = 0,
    @param:Json(name = "section_id")
    val sectionId: Int = 0,
    @param:Json(name = "tid")
    val tId: Int = 0,
    @param:Json(name = "top")
    val top: Int = 0,
    @param:Json(name = "total_pv")
    val totalPv: String = "",
    @param:Json(name = "last_chapter_code")
    val lastChapterCode: Int = 0,
    @param:Json(name = "read_chapter_code")
    val readChapterCode: Int = 0,
    @param:Json(name = "class_name")
    val className: String = "",
    @param:Json(name = "subclass_name")
    val subclassName: String = ""
)

