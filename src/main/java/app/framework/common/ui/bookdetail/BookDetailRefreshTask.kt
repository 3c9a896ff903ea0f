package app.framework.common.ui.bookdetail

class BookDetailRefreshTask(
  val viewModel: BookDetailViewModel
) : me.a_2 {
  /**
   * Reads bookId when the task runs, so it refreshes whichever book the view model holds at that
   * moment.
   */
  override fun run() {
    viewModel.bookDataRepository.refreshBook(viewModel.bookId)
  }
}
