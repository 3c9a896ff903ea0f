/*
 * Holds one chapter's id, title and text content.
 */
package app.model

data class EndPageChapterContent(
    val id: Int,
    val title: String,
    val content: String
)
