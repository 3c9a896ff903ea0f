/*
 * Holds one premium record read from JSON, mapping snake_case keys onto Kotlin properties, and
 * every property has a default so a missing key yields 0, 0L or an empty string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This is a plain class, not a data class, so equals and toString keep the identity-based
 * behaviour of Any.
 */
@JsonClass(generateAdapter = true)
class PremiumModel(
    @Json(name = "id")
    val id: Int = 0,

    @Json(name = "premium_coin")
    val coin: Int = 0,

    @Json(name = "premium_remain")
    val remain: Int = 0,

    @Json(name = "premium_create")
    val createTime: Long = 0L,

    @Json(name = "premium_end")
    val endTime: Long = 0L,

    @Json(name = "type")
    val type: String = "",

    @Json(name = "status")
    val status: Int = 0,

    @Json(name = "desc")
    val desc: String = "",

    @Json(name = "action_name")
    val buttonText: String = "",

    @Json(name = "action")
    val action: String = "",

    @Json(name = "book_name")
    val bookName: String = ""
)
