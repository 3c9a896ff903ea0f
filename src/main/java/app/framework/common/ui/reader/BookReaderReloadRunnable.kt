package app.framework.common.ui.reader

class BookReaderReloadRunnable(
  private val viewModel: BookReaderViewModel,
  private val chapterId: Int
) : io.reactivex.functions.Action {
  /**
   * Reloads bookmarks for the chapter id given at construction.
   */
  override fun run() {
    viewModel.bookmarkRepository.reload(chapterId)
  }
}
