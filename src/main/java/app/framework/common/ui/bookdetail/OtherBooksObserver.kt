package app.framework.common.ui.bookdetail

import app.model.SameAuthorBooks

internal class OtherBooksObserver(private val fragment: BookDetailFragment) : (SameAuthorBooks) -> Unit {
  override fun invoke(value: SameAuthorBooks) {
    // Books are not shown when the author has none.
    if (value.booksTotal != 0) {
      fragment.controller.setSameAuthorBooks(value)
    }
  }
}
