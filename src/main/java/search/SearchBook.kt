/*
 * Carries the fields of one book returned by search; cover is the only nullable field, so a book
 * may have no image.
 */
package search

import app.model.Image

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
    val totalPv: String,
    val vipBookLabel: Int
)
