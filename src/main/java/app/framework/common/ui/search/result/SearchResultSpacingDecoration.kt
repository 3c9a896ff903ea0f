/*
 * Adds a 20dp gap to the left, right and bottom of every item in the search result list.
 */
package app.framework.common.ui.search.result

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPxTruncated

class SearchResultSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base class sets all offsets to zero, so the top offset stays zero.
        super.getItemOffsets(outRect, view, parent, state)

        // The same 20dp conversion is applied to all three sides, so the gaps stay equal.
        outRect.left = dpToPxTruncated(20)
        outRect.right = dpToPxTruncated(20)
        outRect.bottom = dpToPxTruncated(20)
    }
}
