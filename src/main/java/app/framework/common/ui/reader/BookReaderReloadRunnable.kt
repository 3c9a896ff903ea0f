package app.framework.common.ui.reader

class BookReaderReloadRunnable(
  private val viewModel: BookReaderViewModel,
  private val chapterId: Int
) : me.a_2 {
  /**
   * Reloads bookmarks for the chapter id given at construction.
   */
  override fun run() {
    viewModel.bookmarkRepository.reload(chapterId)
  }
}
