/*
 * Gives tag list items 15dp of space below and 20dp on each side, converted to whole pixels.
 */
package app.framework.common.ui.home.tag

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPxTruncated

class TagItemDecoration(private val fragment: TagBookListFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Only the first item gets a 15dp top gap, and only while the filter group is not visible.
        if (parent.getChildAdapterPosition(view) == 0 && fragment.mBinding.filterGroup.visibility != View.VISIBLE) {
            outRect.top = dpToPxTruncated(15)
        }

        outRect.bottom = dpToPxTruncated(15)
        outRect.left = dpToPxTruncated(20)
        outRect.right = dpToPxTruncated(20)
    }
}
