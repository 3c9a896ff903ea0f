/*
 * Opens the chapter download screen at its default chapter for this book. The name passed along is
 * null until the book has loaded.
 */
package app.framework.common.ui.bookdetail

import app.framework.common.ui.download.ChapterDownloadActivity

internal class StartChapterDownloadAction(
  private val fragment: BookDetailFragment
) : () -> Unit {
  override fun invoke() {
    ChapterDownloadActivity.Launcher.startFromDefaultChapter(
      fragment.requireContext(),
      fragment.bookId.toInt(),
      fragment.book?.name
    )
  }
}
