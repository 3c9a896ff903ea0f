/*
 * Gives every carousel item a 12dp top and 12dp right gap, and gives only the item at adapter
 * position 0 an extra 20dp left inset, so the row starts indented.
 */
package app.framework.common.ui.reader.end

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPxTruncated

class CarouselSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // This is -1 (NO_POSITION) for a view being removed, so that view gets the offsets of a
        // non-first item.
        val position = parent.getChildAdapterPosition(view)
        outRect.top = dpToPxTruncated(12)
        if (position == 0) {
            outRect.left = dpToPxTruncated(20)
            outRect.right = dpToPxTruncated(12)
        } else {
            outRect.right = dpToPxTruncated(12)
        }
    }
}
