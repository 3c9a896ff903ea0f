/*
 * A Moshi-parsed pair of description and icon strings, both left empty when their JSON keys are
 * missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberPrivilegeModel(
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "icon")
    val icon: String = ""
)
