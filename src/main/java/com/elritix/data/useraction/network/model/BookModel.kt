/*
 * Describes one book record as Moshi reads it from JSON, with each snake_case key bound to a
 * Kotlin property through its @Json name. Every property has a default, so a record that lacks a
 * key still builds. The cover and author are nested ImageModel and AuthorModel objects and are
 * null when absent. totalPv is kept as a String that defaults to "0", while updateTime and
 * createTime are Long timestamps that default to 0.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

/**
 * generateAdapter = true makes Moshi codegen build the adapter, as with
 * UserActionDialogDataModelJsonAdapter below. A missing key takes the default declared here. An
 * explicit JSON null for a non-nullable property fails instead of falling back. Only rankGroupId,
 * rankType, dataId, cover and author accept null.
 */
@JsonClass(generateAdapter = true)
data class BookModel(
    @Json(name = "book_id")
    val id: Int = 0,
    //书籍区域id
    @Json(name = "section_id")
    val sectionId: Int = 0,
    //书籍作者id
    @Json(name = "user_id")
    val userId: Int = 0,
    //书籍名称
    @Json(name = "book_name")
    val name: String = "",
    //书籍作者名称
    @Json(name = "author_name")
    val authorName: String = "",
    //书籍标签
    @Json(name = "book_label")
    val label: String = "",
    //简介
    @Json(name = "book_intro")
    val intro: String = "",
    @Json(name = "book_short_intro")
    val shortIntro: String = "",
    //书籍关键字（分割）
    @Json(name = "book_tags")
    val tags: String = "",
    //书籍最新章节更新日期，用时间搓表示
    @Json(name = "book_update")
    val updateTime: Long = 0,
    //章节数
    @Json(name = "book_chapters")
    val chapterCount: Int = 0,
    //末章节
    @Json(name = "last_chapter_id")
    val lastChapterId: Int = 0,
    //末章节名
    @Json(name = "last_chapter_title")
    val lastChapterTitle: String = "",
    //书字数
    @Json(name = "book_words")
    val wordCount: Int = 0,
    //更新状态
    @Json(name = "book_status")
    val status: Int = 0,
    //一级分类
    @Json(name = "class_name")
    val className: String = "",
    //二级分类
    @Json(name = "subclass_name")
    val subclassName: String = "",
    //是否订阅
    @Json(name = "whole_subscribe")
    val wholeSubscribe: Boolean = false,
    //投票数
    @Json(name = "vote_number")
    val voteNumber: Int = 0,
    @Json(name = "read_num")
    val readNumber: Int = 0,
    //描述
    @Json(name = "badge_text")
    val badgeText: String = "",
    @Json(name = "evaluation")
    val evaluation: String = "",
    //书籍封面地址
    @Json(name = "book_cover")
    val cover: ImageModel? = null,
    //评分
    @Json(name = "book_score")
    val score: Float = 0f,
    //书籍标签
    @Json(name = "book_addon_icon")
    val bookTag: String = "",
    //书籍创建日期
    @Json(name = "book_create_time")
    val createTime: Long = 0,
    @Json(name = "copyright")
    val copyright: String = "",
    @Json(name = "isOriginal")
    val isOriginal: Int = 0,
    @Json(name = "age_class")
    val ageClass: String = "",
    //作者信息
    @Json(name = "author_info")
    val author: AuthorModel? = null,
    @Json(name = "total_pv")
    val totalPv: String = "0",
    @Json(name = "vip_book_label")
    val vipBookLabel: Int = 0,

    @Json(name = "book_vip")
    val bookVip: Int = 0,

    @Json(name = "is_vip_preempt")
    val isVipPreempt: Int = 0,
    @Json(name = "rank_group_id")
    val rankGroupId: Int? = null,
    @Json(name = "rank_type")
    val rankType: String? = null,
    @Json(name = "data_id")
    val dataId: String? = null
)
