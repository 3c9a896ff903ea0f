/*
 * Immutable search-result record for one book: identifiers, text metadata, word count, status, an
 * optional cover image, a Float score and totalPv as text.
 */
package app.model

data class SearchBook(
    val id: Int,
    val sectionId: Int,
    val name: String,
    val authorName: String,
    val label: String,
    val tags: String,
    val intro: String,
    val bookTag: String,
    val wordCount: Int,
    val status: Int,
    val className: String,
    val subclassName: String,
    val cover: Image?,
    val bookScore: Float,
    val totalPv: String
)
