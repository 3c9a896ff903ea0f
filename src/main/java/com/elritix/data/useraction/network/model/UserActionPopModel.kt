/*
 * Moshi-mapped payload of a runtime flag and a map of named action details, defaulting to false
 * and empty.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
class UserActionPopModel(
    @Json(name = "runtime")
    val runtime: Boolean = false,
    @Json(name = "actions")
    val actions: Map<String, UserActionPopActionDetailModel> = LinkedHashMap()
)
