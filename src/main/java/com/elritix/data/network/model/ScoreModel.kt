/*
 * Holds the is_score flag, a target, a time and nested score details, each with a default that
 * ScoreModelJsonAdapter applies when its key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScoreModel(

    @Json(name = "is_score")
    val isScore: Boolean = false,

    @Json(name = "score_target")
    val target: Int = 0,

    @Json(name = "score_time")
    val time: Long = 0,

    @Json(name = "score")
    val scoreInfo: ScoreInfoModel = ScoreInfoModel()
)
