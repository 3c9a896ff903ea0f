package app.framework.common.ui.reader

class BookReaderReloadRunnable(
  private val viewModel: BookReaderViewModel,
  private val chapterId: Int
) : io.reactivex.functions.Action {
  /**
   * Reloads the chapter id given at construction, with its bookmarks.
   */
  override fun run() {
    viewModel.refreshChapter(chapterId)
  }
}
