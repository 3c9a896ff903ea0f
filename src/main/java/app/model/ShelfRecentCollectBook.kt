/*
 * Describes one shelf book by ids, classification, tags, score and cover. The cover may be null.
 */
package app.model

data class ShelfRecentCollectBook(
    val id: Int,
    val sectionId: Int,
    val userId: Int,
    val name: String,
    val tags: String,
    val status: Int,
    val className: String,
    val subclassName: String,
    val cover: Image?,
    val score: Float,
    val bookTag:String,
    val vipBookLabel: Int,
    val totalPv: String
)
