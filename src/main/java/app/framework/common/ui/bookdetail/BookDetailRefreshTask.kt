/*
 * An RxJava Action that reloads the view model's current book, passing its id as a string.
 */
package app.framework.common.ui.bookdetail

class BookDetailRefreshTask(
  val viewModel: BookDetailViewModel
) : io.reactivex.functions.Action {
  override fun run() {
    viewModel.loadBook(viewModel.bookId.toString())
  }
}
