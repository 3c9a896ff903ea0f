/*
 * Holds three nested welfare entries read from one JSON object. None of its properties has a
 * default, so every key is required.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReaderWelfareCenterModel(
    @Json(name = "welfare_center") val welfareCenter: ReaderWelfareModel,
    @Json(name = "similar_book_pupop") val similarBookPupop: ReaderWelfareModel,
    @Json(name = "ads_tips_popup") val adsTipsPopup: ReaderWelfareModel
)
