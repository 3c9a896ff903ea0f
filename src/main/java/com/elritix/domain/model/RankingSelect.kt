package com.elritix.domain.model

/**
 * One ranking of a ranking type.
 */
data class RankingSelect(
    val dataType: Int,
    val rankId: Int,
    val rankTitle: String,
    val iconUrl: String,
    val iconUrlActive: String,
    val rankType: String
)
