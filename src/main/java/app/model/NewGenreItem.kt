package app.model

/**
 * Renaming these properties renames the matching copy() parameters too.
 */
data class NewGenreItem(
    val groupId: Int,
    val groupImg: String,
    val groupName: String,
    val sort: Int
)
