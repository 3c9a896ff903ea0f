/*
 * Spaces the recommended book items horizontally: 24dp before the first item, 14dp before every
 * other item and 20dp after the last.
 */
package app.framework.common.ui.bookdetail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.Recommend
import util.dp

/**
 * 调整 内容物左右的间距
 */
class RecommendItemDecoration(private val recommend: Recommend) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == 0) {
            outRect.left = 24.dp
        } else {
            outRect.left = 14.dp
        }
        // The last index comes from recommend.data, so a single book gets both 24dp on the left
        // and 20dp on the right.
        if (itemPosition == recommend.data.size - 1) {
            outRect.right = 20.dp
        }
    }
}
