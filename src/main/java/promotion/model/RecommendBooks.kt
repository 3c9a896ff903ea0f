/*
 * A named recommendation block with placement fields, a deep link and books.
 */
package promotion.model

data class RecommendBooks(
    val name: String,
    val posType: Int,
    val posId: Int,
    val bookCover: String,
    val tjNum: Int,
    val deepLink: String,
    val data: List<RecommendBook>
)
