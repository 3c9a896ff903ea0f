/*
 * An RxJava Action that removes the given ids from the shelf. When deleteFiles is true, it also
 * deletes each book's download and clears its cache, one id at a time.
 */
package app.framework.common.ui.library

import io.reactivex.functions.Action

class LibraryRemoveBooksTask(
  private val viewModel: LibraryViewModel,
  private val bookIds: Set<Int>,
  private val deleteFiles: Boolean,
) : Action {

  override fun run() {
    viewModel.shelfRepository.removeBooks(bookIds)
    bookIds.forEach {
      val bookId = it.toInt()
      if (deleteFiles) {
        viewModel.bookRepository.deleteDownloadBook(bookId)
        viewModel.bookRepository.clearBookCache(bookId)
      }
    }
  }
}
