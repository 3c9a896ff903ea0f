package app.model

/**
 * Renaming these snake_case properties renames the matching copy() parameters too.
 */
data class NewGenreItem(
    val group_id: Int,
    val group_img: String,
    val group_name: String,
    val sort: Int
)
