package com.elritix.data.search.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * Represents the data structure for a book, typically used in API responses.
 *
 * @property id The book ID.
 * @property sectionId The section ID.
 * @property userId The user ID.
 * @property name The book name.
 * @property authorName The author name.
 * @property label The book label.
 * @property intro The book introduction.
 * @property shortIntro The book short introduction.
 * @property tags The book tags.
 * @property updateTime The book update time.
 * @property chapterCount The book chapter count.
 * @property lastChapterId The last chapter ID.
 * @property lastChapterTitle The last chapter title.
 * @property wordCount The book word count.
 * @property status The book status.
 * @property className The class name.
 * @property subclassName The subclass name.
 * @property wholeSubscribe The whole subscribe.
 * @property voteNumber The vote number.
 * @property readNumber The read number.
 * @property badgeText The badge text.
 * @property evaluation The book evaluation.
 * @property cover The book cover.
 * @property score The book score.
 * @property bookTag The book tag.
 * @property createTime The book create time.
 * @property copyright The copyright.
 * @property isOriginal Whether the work is an original work.
 * @property ageClass Age class of audience.
 * @property author The author info.
 * @property totalPv The total PV.
 * @property vipBookLabel The vip book label.
 */
@JsonClass(generateAdapter = true)
data class BookModel(
    @Json(name = "book_id") val id: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "book_name") val name: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "book_label") val label: String = "",
    @Json(name = "book_intro") val intro: String = "",
    @Json(name = "book_short_intro") val shortIntro: String = "",
    @Json(name = "book_tags") val tags: String = "",
    @Json(name = "book_update") val updateTime: Long = 0,
    @Json(name = "book_chapters") val chapterCount: Int = 0,
    @Json(name = "last_chapter_id") val lastChapterId: Int = 0,
    @Json(name = "last_chapter_title") val lastChapterTitle: String = "",
    @Json(name = "book_words") val wordCount: Int = 0,
    @Json(name = "book_status") val status: Int = 0,
    @Json(name = "class_name") val className: String = "",
    @Json(name = "subclass_name") val subclassName: String = "",
    @Json(name = "whole_subscribe") val wholeSubscribe: Boolean = false,
    @Json(name = "vote_number") val voteNumber: Int = 0,
    @Json(name = "read_num") val readNumber: Int = 0,
    @Json(name = "badge_text") val badgeText: String = "",
    @Json(name = "evaluation") val evaluation: String = "",
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "book_score") val score: Float = 0.0F,
    @Json(name = "book_addon_icon") val bookTag: String = "",
    @Json(name = "book_create_time") val createTime: Long = 0,
    @Json(name = "copyright") val copyright: String = "", // 版权方
    @Json(name = "isOriginal") val isOriginal: Int = 0, // 作品原创
    @Json(name = "age_class") val ageClass: String = "", // 受众年龄分级
    @Json(name = "author_info") val author: AuthorModel? = null,
    @Json(name = "total_pv") val totalPv: String = "0",
    @Json(name = "vip_book_label") val vipBookLabel: Int = 0
)
