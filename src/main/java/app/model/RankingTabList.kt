package app.model

import com.elritix.domain.model.RankingTab

/**
 * Wraps a list of RankingTab entries from the domain model package.
 */
data class RankingTabList(
    val list: List<RankingTab>
)
