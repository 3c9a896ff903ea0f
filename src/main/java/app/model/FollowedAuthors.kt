/*
 * Wraps a list of Author values; omitting the argument yields an empty list.
 */
package app.model

data class FollowedAuthors(
    val list: List<Author> = emptyList()
)
