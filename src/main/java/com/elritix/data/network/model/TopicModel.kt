/*
 * Holds one topic read from JSON. Each of its six fields is bound to a key by @Json and falls back
 * to an empty string when that key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TopicModel(

    @Json(name = "id")
    val id: String = "",

    @Json(name = "name")
    val name: String = "",

    @Json(name = "desc")
    val desc: String = "",

    @Json(name = "link")
    val link: String = "",

    @Json(name = "image")
    val image: String = "",

    @Json(name = "pop_position")
    val popPosition: String = ""
)
