package app.framework.common.ui.message

import android.graphics.Rect
import android.view.View
import androidx.activity.t_2
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Horizontal and top spacing around each item
        outRect.left = t_2.G(20)
        outRect.right = t_2.G(20)
        // No bottom offset is set, so the gap between items comes only from each item's top
        // offset.
        outRect.top = t_2.G(14)
    }
}
