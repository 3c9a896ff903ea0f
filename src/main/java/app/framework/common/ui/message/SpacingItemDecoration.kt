/*
 * Gives each RecyclerView item 20dp side margins and a 14dp gap above it, converted to pixels by
 * truncation.
 */
package app.framework.common.ui.message

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPxTruncated

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Horizontal and top spacing around each item
        outRect.left = dpToPxTruncated(20)
        outRect.right = dpToPxTruncated(20)
        // No bottom offset is set, so the space between two items is only the 14dp top of the
        // lower one.
        outRect.top = dpToPxTruncated(14)
    }
}
