/*
 * Spaces list rows: each row gets 15dp left and right and 5dp below, and only the row at adapter
 * position 0 gets 10dp above, so the list starts with a gap without doubling the gaps between
 * rows.
 */
package app.framework.common.ui.payment.premium

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtil

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val spacing = DensityUtil.dip2px(15)
        if ((parent.getChildAdapterPosition(view)) == 0) {
            outRect.top = DensityUtil.dip2px(10)
        } else {
            outRect.top = 0
        }
        outRect.left = spacing
        outRect.right = spacing
        outRect.bottom = DensityUtil.dip2px(5)
    }
}
