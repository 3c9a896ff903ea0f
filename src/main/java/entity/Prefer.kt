package entity

/**
 * One reading-preference class; selected is 1 when the user has checked it, 0 otherwise.
 */
data class Prefer(
    val classId: Int,
    val className: String,
    var selected: Int
)
