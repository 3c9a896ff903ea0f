/*
 * Gives each grid cell a 20dp gap below it and to its right.
 */
package app.framework.common.ui.search.result

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtil

class SearchResultGridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base ItemDecoration clears all four offsets, so left and top stay zero.
        super.getItemOffsets(outRect, view, parent, state)
        outRect.apply {
            bottom = DensityUtil.dpToPx(20.0F).toInt()
            // The right offset reuses the pixel value just computed for bottom, so both gaps are
            // always equal.
            right = bottom
        }
    }
}
