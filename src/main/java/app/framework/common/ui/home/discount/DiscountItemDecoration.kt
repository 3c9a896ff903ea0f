/*
 * Spaces list items: 14 dp below each, 20 dp on both sides, and 14 dp above the first.
 */
package app.framework.common.ui.home.discount

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import util.dpToPxTruncated

class DiscountItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only position 0 gets a top gap, so items sit one 14 dp gap apart, not two.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = dpToPxTruncated(14)
        }
        outRect.bottom = dpToPxTruncated(14)
        outRect.left = dpToPxTruncated(20)
        outRect.right = dpToPxTruncated(20)
    }
}
