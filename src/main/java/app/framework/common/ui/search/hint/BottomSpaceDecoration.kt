/*
 * Gives every RecyclerView item a 16 dp bottom gap, set after the base class has filled in the
 * default offsets.
 */
package app.framework.common.ui.search.hint

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPxTruncated

class BottomSpaceDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = dpToPxTruncated(16)
    }
}
