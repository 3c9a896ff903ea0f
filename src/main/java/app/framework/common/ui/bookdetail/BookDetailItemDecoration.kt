/*
 * Sets spacing for RecommendBookModel2 items in the book detail list and treats them as four
 * columns by their index; all other items get no offset.
 */
package app.framework.common.ui.bookdetail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.bookdetail.epoxy_models.RecommendBookModel2
import com.airbnb.epoxy.EpoxyControllerAdapter
import util.dp

class BookDetailItemDecoration : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // Views being removed or not yet bound report NO_POSITION (-1), so the check skips them.
    val position = parent.getChildAdapterPosition(view)
    val adapter = parent.adapter
    if (position >= 0 && adapter is EpoxyControllerAdapter) {
      val model = adapter.getModelAtPosition(position)
      if (model is RecommendBookModel2) {
        // Each column's left and right insets add up to 22dp, so items stay the same width. For
        // example, index 6 is column 2 and gets 8dp left and 14dp right, and every column gets
        // 12dp below.
        val column = model.index % 4
        when (column) {
        0 -> {
          outRect.set(20.dp, 0, 2.dp, 12.dp)
        }
          1 -> {
            outRect.set(14.dp, 0, 8.dp, 12.dp)
          }
          2 -> {
            outRect.set(8.dp, 0, 14.dp, 12.dp)
          }
          3 -> {
            outRect.set(2.dp, 0, 20.dp, 12.dp)
          }
        }
      }
    }
  }
}
