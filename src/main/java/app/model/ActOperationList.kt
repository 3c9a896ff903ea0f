package app.model

import com.elritix.domain.model.ActOperation

/**
 * Pairs ActOperation entries with a total stored separately, not computed from list size.
 */
data class ActOperationList(
        val list: List<ActOperation>,
        val total: Int
)
