/*
 * Gives every RecyclerView item 20dp of space on its bottom and right edges, converting dp to
 * pixels on each call.
 */
package app.framework.common.ui.download.manage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtil

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val spacing = DensityUtil.dpToPx(20F)
        // toInt drops any fractional pixel.
        outRect.bottom = spacing.toInt()
        outRect.right = spacing.toInt()
    }
}
