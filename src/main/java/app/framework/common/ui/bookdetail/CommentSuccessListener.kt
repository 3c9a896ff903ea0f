/*
 * After a comment is submitted, reloads the book's score; a non-numeric bookId falls back to 0.
 */
package app.framework.common.ui.bookdetail

class CommentSuccessListener(private val fragment: BookDetailFragment) : BookDetailAction {
    override fun execute() {
        fragment.scoreViewModel.searchScore(fragment.bookId.toIntOrNull() ?: 0)
    }
}
