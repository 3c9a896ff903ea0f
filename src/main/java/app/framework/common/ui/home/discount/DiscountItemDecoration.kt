package app.framework.common.ui.home.discount

import android.graphics.Rect
import android.view.View

import androidx.activity.t_2
import androidx.recyclerview.widget.RecyclerView

class DiscountItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the first item gets a top gap. Later items are separated by the bottom gap of the
        // item above.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = t_2.G(14)
        }
        outRect.bottom = t_2.G(14)
        outRect.left = t_2.G(20)
        outRect.right = t_2.G(20)
    }
}
