package com.elritix.data.search.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Search request body read and written by [SearchModelJsonAdapter]; the parameters keep the
 * adapter's constructor order and types (section is a string here).
 */
@JsonClass(generateAdapter = true)
class SearchModel(
    @param:Json(name = "offset")
    val offset: Int = 0,
    @param:Json(name = "limit")
    val limit: Int? = null,
    @param:Json(name = "keyword")
    val keyword: String? = null,
    @param:Json(name = "section")
    val section: String? = null,
    @param:Json(name = "is_vip_book")
    val isVipBook: Int? = null,
    @param:Json(name = "status")
    val status: Int? = null,
    @param:Json(name = "order")
    val order: Int? = null,
    @param:Json(name = "book_tag")
    val bookTag: String? = null,
    @param:Json(name = "group_id")
    val groupId: String? = null,
    @param:Json(name = "class_id")
    val classId: String? = null,
    @param:Json(name = "subclass_id")
    val subclassId: String? = null,
    @param:Json(name = "free")
    val free: Int? = null,
    @param:Json(name = "words")
    val words: Int? = null,
    @param:Json(name = "update")
    val update: Int? = null
)
