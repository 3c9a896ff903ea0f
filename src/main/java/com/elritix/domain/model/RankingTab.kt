package com.elritix.domain.model

/**
 * One ranking type in the left column, with the rankings it offers.
 */
data class RankingTab(
    val iconUrl: String,
    val iconUrlActive: String,
    val rankingSelectList: List<RankingSelect>,
    val rankTypeId: Int,
    val rankTypeTitle: String,
    val rankGroupId: Int,
    val rankGroupTitle: String
)
