/*
 * Adds 20dp on the left and right and 12dp below every item, plus 20dp above the first item only,
 * so the list opens with the same gap as its sides.
 */
package app.framework.common.ui.activitycenter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import util.DensityUtil

class ActivityCenterItemDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A removed view can report -1 here, which gives it no top gap.
        val index = parent.getChildAdapterPosition(view)
        val leftOrToreOffset = DensityUtil.dpToPx(20)
        val bottomOffset = DensityUtil.dpToPx(12)
        if (index == 0) {
            outRect.top = leftOrToreOffset
        }
        outRect.bottom = bottomOffset
        outRect.left = leftOrToreOffset
        outRect.right = leftOrToreOffset

    }

}
