/*
 * Passes each received NewBook value straight to the fragment controller's setBookExtension.
 */
package app.framework.common.ui.bookdetail

import app.model.NewBook

internal class BookExtensionObserver(private val fragment: BookDetailFragment) : (NewBook) -> Unit {
  override fun invoke(value: NewBook) {
    fragment.controller.setBookExtension(value)
  }
}
