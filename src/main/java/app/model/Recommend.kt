/*
 * Immutable named group of Book entries with an Int type, Long limitTime and Int id.
 */
package app.model

data class Recommend(
    val name: String,
    val data: List<Book>,
    val type: Int,
    val limitTime: Long,
    val id: Int
)
