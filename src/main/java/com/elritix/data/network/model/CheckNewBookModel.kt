/*
 * Holds a book's new-book flag and limit time plus its vote, reward and month-ticket figures, with
 * the fuzzy and ticket values kept as strings.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so a JSON object carrying any subset of these keys can still be
 * parsed.
 */
@JsonClass(generateAdapter = true)
data class CheckNewBookModel(
        @Json(name = "is_new_book")
        val isNewBook: Boolean = false,
        @Json(name = "new_book_limit_time")
        val time: Long = 0,
        @Json(name = "vote_number")
        val voteNumber: Int = 0,
        @Json(name = "fuzzy_vote_number")
        val fuzzyVoteNumber: String = "0",
        @Json(name = "reward_num")
        val rewardNum: Int = 0,
        @Json(name = "fuzzy_reward_num")
        val fuzzyRewardNum: String = "0",
        @Json(name = "book_month_ticket")
        val bookMonthTicket: String = "0"
)
