/*
 * Parses three integer scores from JSON, for translation quality, story development and story
 * theme; a missing key leaves zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScoreInfoModel(
    @param:Json(name = "translation_quality")
    val translationQuality: Int = 0,
    @param:Json(name = "story_development")
    val storyDevelopment: Int = 0,
    @param:Json(name = "story_theme")
    val storyTheme: Int = 0
)
