/*
 * Holds two month-ticket values under snake_case JSON names, defaulting to an empty string and
 * zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class VoteMonTicketModel(
    @Json(name = "book_month_ticket")
    public val bookMonthTicket: String = "",
    @Json(name = "user_month_ticket")
    public val userMonthTicket: Int = 0,
)
