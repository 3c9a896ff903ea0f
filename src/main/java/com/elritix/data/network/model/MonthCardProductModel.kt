/*
 * Holds two lists read from monthlyCardList and cardList, each empty when its key is missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MonthCardProductModel(
    @Json(name = "monthlyCardList")
    val list: List<MonthlyCardListModel> = emptyList(),
    @Json(name = "cardList")
    val cardList: List<CardListModel> = emptyList()
)
