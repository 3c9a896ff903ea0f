/*
 * Holds a recommended book's id and texts, an Image cover that may be null, and totalPv kept as a
 * String.
 */
package app.model

data class RecommendBook(
    val id: Int,
    val name: String,
    val intro: String,
    val readBookText: String,
    val cover: Image?,
    val totalPv: String
)
