/*
 * Describes one free book entry as received in JSON, with each property mapped from a snake_case
 * key. No property has a default, so every key except book_cover must be present, and only
 * bookCover may be null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeBookModel(

    @Json(name = "book_cover")
    val bookCover: BookCoverModel?,

    @Json(name = "book_id")
    val bookId: Int,

    @Json(name = "book_name")
    val bookName: String,

    @Json(name = "book_score")
    val bookScore: Double,

    @Json(name = "book_update")
    val bookUpdate: Long,

    @Json(name = "class_name")
    val className: String,

    @Json(name = "limit_end_time")
    val limitEndTime: Long,

    @Json(name = "section_id")
    val sectionId: Int,

    @Json(name = "subclass_id")
    val subclassId: Int,

    @Json(name = "update_time")
    val updateTime: Long
)
