package app.model

/**
 * Immutable id, code and name triple, equal when all three fields match.
 */
data class SortItem(val id: Int, val code: String, val name: String)
