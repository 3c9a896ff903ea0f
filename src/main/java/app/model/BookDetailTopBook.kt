/*
 * Describes one top-listed book; each property has a default, allowing construction with no
 * arguments.
 */
package app.model

data class BookDetailTopBook(
    val vert: String= "",
    val id: Int = 0,
    val score: Float = 0F,
    val totalPv: String = "0",
    val vipBookLabel: Int = 0
) {
}
