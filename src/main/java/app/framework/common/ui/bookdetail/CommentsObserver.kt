package app.framework.common.ui.bookdetail

import app.model.Pagination
import app.model.Comment

internal class CommentsObserver(private val fragment: BookDetailFragment) : (Pagination<Comment>) -> Unit {
  override fun invoke(value: Pagination<Comment>) {
    // Replaces the whole list with this page; the count passed on is value.total.
    fragment.getTotalComments().clear()
    fragment.getTotalComments().addAll(value.data)

    fragment.controller.setComments(fragment.getTotalComments(), value.total)
  }
}
