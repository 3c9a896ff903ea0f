/*
 * Turns each received comment page into the fragment's shared totalComments list and the
 * controller's comment section.
 */
package app.framework.common.ui.bookdetail

import app.model.Pagination
import app.model.Comment

internal class CommentsObserver(private val fragment: BookDetailFragment) : (Pagination<Comment>) -> Unit {
  override fun invoke(value: Pagination<Comment>) {
    // Clearing first makes each page replace earlier items rather than append.
    fragment.totalComments.clear()
    fragment.totalComments.addAll(value.data)

    fragment.controller.setComments(fragment.totalComments, value.total)
  }
}
