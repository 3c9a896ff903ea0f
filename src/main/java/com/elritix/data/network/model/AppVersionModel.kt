package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * App version model.
 *
 * @property content Version update content
 * @property versionCode Version code
 * @property versionName Version name
 * @property title Version title
 */
@JsonClass(generateAdapter = true)
public class AppVersionModel(
    @Json(name = "content")
    val content: String = "",
    @Json(name = "version_code")
    val versionCode: Int = 1,
    @Json(name = "version")
    val versionName: String = "",
    @Json(name = "title")
    val title: String = ""
)
