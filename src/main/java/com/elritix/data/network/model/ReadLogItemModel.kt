/*
 * Describes one reading log entry, decoded from the JSON keys given in the @Json names, such as
 * readtime for readTime.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Every parameter has a default, so a key missing from the JSON leaves 0, an empty string or, for
 * bookCover, null.
 */
@JsonClass(generateAdapter = true)
data class ReadLogItemModel(
    @param:Json(name = "book_id")
    val bookId: Int = 0,
    @param:Json(name = "book_name")
    val bookName: String = "",
    @param:Json(name = "chapter_id")
    val chapterId: Int = 0,
    @param:Json(name = "chapter_title")
    val chapterTitle: String = "",
    @param:Json(name = "chapter_code")
    val chapterCode: Int = 0,
    @param:Json(name = "position")
    val position: Int = 0,
    @param:Json(name = "readtime")
    val readTime: Long = 0,
    @param:Json(name = "book_cover")
    val bookCover: ImageModel? = null,
    @param:Json(name = "section_id")
    val sectionId: Int = 0,
    @param:Json(name = "book_update")
    val bookUpdate: Long = 0,
    @param:Json(name = "last_chapter_code")
    val lastChapterCode: Int = 0,
    @param:Json(name = "class_name")
    val className: String = "",
    @param:Json(name = "subclass_name")
    val subclassName: String = ""
)
