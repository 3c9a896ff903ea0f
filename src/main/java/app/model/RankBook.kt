/*
 * Holds one book in a ranking list, with its descriptive fields plus its rank group and type.
 */
package app.model

data class RankBook(
    val bookId: Int,
    val sectionId: Int,
    val name: String,
    val wordCount: Int,
    val status: Int,
    val intro: String,
    val category: String,
    val bookCover: Image?,
    val subCategory: String,
    val bookTags: String,
    val shortIntro: String,
    val authorName: String,
    val score: Double,
    val totalPv: String,
    val vipBookLabel: Int,
    val dataId: String,
    val rankGroupId: Int,
    val rankType: String
)
