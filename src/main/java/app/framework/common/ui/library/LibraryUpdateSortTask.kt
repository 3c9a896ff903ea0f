/*
 * An RxJava Action that computes a new order value for the book at index after a drag onto the
 * book at otherIndex, then stores it through updateBookProgress. The new value lies between the
 * target's order and a neighbour's order, so only the moved book is rewritten.
 */
package app.framework.common.ui.library

import io.reactivex.functions.Action

class LibraryUpdateSortTask(
  private val viewModel: LibraryViewModel,
  private val folderName: String,
  private val index: Int,
  private val otherIndex: Int,
) : Action {

  override fun run() {
    // Unknown folder names fall back to shelfBooks. A known name missing from groupedBooks throws
    // on !!.
    val books = if (viewModel.groupedBooks.containsKey(folderName)) {
      viewModel.groupedBooks[folderName]!!
    } else {
      viewModel.shelfBooks
    }
    val moved = books[index]
    val bookShelf = moved.bookShelf
    var sort = 0f
    val tempBooks = books.map { it.bookShelf }
    if (tempBooks.isNotEmpty()) {
      val from = tempBooks[index]
      val to = tempBooks[otherIndex]
      // If the target is pinned (top == 1), the moved book keeps its own order.
      if (to.top == 1) {
        sort = from.order
      } else {
        sort = from.order
        // Example: orders [5, 4, 3], index 0, otherIndex 1. Since 5 > 4, this is a move behind the
        // target, and the new order is (3 + 4) / 2 = 3.5.
        val moveToBehind = from.order > to.order
        // The new order is derived from the target book and its neighbour on the moving side.
        for ((otherIndex2, otherBook) in tempBooks.withIndex()) {
          // The target is matched by both tId and folderName, because the same tId can appear
          // under different folders.
          if (otherBook.tId == to.tId && otherBook.folderName == to.folderName) {
            sort = if (moveToBehind) {
              (if (otherIndex2 == tempBooks.size - 1) {
                // When the target is last, the last order is halved, so an order of 2 becomes 1.
                tempBooks[tempBooks.size - 1].order
              } else {
                tempBooks[otherIndex2 + 1].order + otherBook.order
              }) / 2
            } else {
              // When the target is first, the new order is one above it: 5 becomes 6.
              if (otherIndex2 == 0) {
                to.order + 1
              } else {
                (tempBooks[otherIndex2 - 1].order + otherBook.order) / 2
              }
            }
            break
          }
        }
      }
    }
    viewModel.shelfRepository.updateBookProgress(sort, bookShelf.tId, bookShelf.folderName, bookShelf.bookId > 0)
  }
}
