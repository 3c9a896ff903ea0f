/*
 * Holds the book, type, chapter and paragraph index for a comment-list request. The private
 * primary constructor keeps callers on the four-argument one.
 */
package app.framework.common.ui.reader.dialog.comment

data class RequestCommentModel private constructor(
    val bookId: Int,
    val type: Int,
    val listType: Int,
    val chapterId: Int,
    val indexOfParagraph: Int
) {
    // listType is always 2
    constructor(bookId: Int, type: Int, chapterId: Int, indexOfParagraph: Int) :
        this(bookId, type, 2, chapterId, indexOfParagraph)
}
