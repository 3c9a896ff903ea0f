/*
 * Carries a single required cover string, vert, and is compared by value as a data class.
 */
package app.model

data class BookCover(
    val vert: String
)
