/*
 * Shows the book name as the toolbar title once the first list item has scrolled out of view, and
 * clears the title while that item is the first one visible.
 */
package app.framework.common.ui.bookdetail

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BookDetailBinding

class BookDetailScrollListener(
  val fragment: BookDetailFragment,
  val layoutManager: GridLayoutManager
) : RecyclerView.OnScrollListener() {
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)
    // A null book or name gives an empty title.
    val title =
      if (layoutManager.findFirstVisibleItemPosition() != 0) fragment.book?.name.orEmpty() else ""
    (fragment.binding as BookDetailBinding).toolbar.setTitle(title)
  }
}
