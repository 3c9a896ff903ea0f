/*
 * Holds an author's name, avatar and word text, linked to a chapter by chapterId.
 */
package app.model

data class ChapterAuthorWord(
    val chapterId: Int,
    val authorName: String,
    val authorAvatar: String,
    val authorWord: String
)
