package app.framework.common.ui.bookdetail

import app.model.SameAuthorBooks

internal class OtherBooksObserver(private val fragment: BookDetailFragment) : (SameAuthorBooks) -> Unit {
  override fun invoke(value: SameAuthorBooks) {
    // Books are not shown when author.count is zero.
    if (value.author.count != 0) {
      fragment.controller.setSameAuthorBooks(value)
    }
  }
}
