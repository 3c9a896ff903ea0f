package app.framework.common.ui.home.more

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.dpToPxTruncated

/**
 * Book rows of the "more" list: 20dp at both sides and 16dp above each row.
 */
class HomeMoreItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(dpToPxTruncated(20), dpToPxTruncated(16), dpToPxTruncated(20), 0)
    }
}
