/*
 * Gives every ad row 12 dp of space on the left and right and 8 dp above it, with none below, so
 * rows end up 8 dp apart.
 */
package app.framework.common.ui.rewards.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPxTruncated

class MissionAdsSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(dpToPxTruncated(12), dpToPxTruncated(8), dpToPxTruncated(12), 0)
    }
}
