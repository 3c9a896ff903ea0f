/*
 * An RxJava Action that passes the given book ids and the addToShelf flag to the shelf
 * repository's moveBooks, targeting the folder keyed by folderName. If that folder already holds
 * books, ids already present there are dropped first, and moveBooks is not called when none
 * remain.
 */
package app.framework.common.ui.library

import io.reactivex.functions.Action
import java.util.ArrayList

class LibraryAddBooksTask(
  private val viewModel: LibraryViewModel,
  private val bookIds: Set<Int>,
  private val addToShelf: Boolean,
) : Action {
  private val folderName = ""

  override fun run() {
    val folderBooks = viewModel.groupedBooks[folderName]
    val isAllNew = folderBooks == null || folderBooks.isEmpty()
    if (isAllNew) {
      viewModel.shelfRepository.moveBooks(folderName, bookIds, addToShelf)
    } else {
      val newBookIds = ArrayList<Int>()
      bookIds.forEach { bookId ->
        val inPreview = folderBooks!!.any { it.bookShelf.tId == bookId.toString()  }
        if (!inPreview) {
          newBookIds.add(bookId)
        }
      }
      if (newBookIds.isNotEmpty()) {
        viewModel.shelfRepository.moveBooks(folderName, newBookIds.toSet(), addToShelf)
      }
    }
  }

}
