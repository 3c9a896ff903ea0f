/*
 * Immutable value for one banner entry: cover, target book, link and text.
 */
package app.model

data class Banner(
    val bannerId: String,
    val cover: String,
    val type: String,
    val bookId: Int,
    val url: String,
    val desc: String,
    val popPosition: String
)
