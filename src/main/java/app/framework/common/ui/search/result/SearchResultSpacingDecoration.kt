package app.framework.common.ui.search.result

import android.graphics.Rect
import android.view.View
import androidx.activity.t_2
import androidx.recyclerview.widget.RecyclerView

class SearchResultSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Left, right and bottom get the same inset; top keeps the value set by the superclass.
        outRect.left = t_2.G(20)
        outRect.right = t_2.G(20)
        outRect.bottom = t_2.G(20)
    }
}
