package app.framework.common.ui.reader.end

import android.graphics.Rect
import android.view.View
import androidx.activity.t_2
import androidx.recyclerview.widget.RecyclerView

class CarouselSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.top = t_2.G(12)
        if (position == 0) {
            outRect.left = t_2.G(20)
            outRect.right = t_2.G(12)
        } else {
            outRect.right = t_2.G(12)
        }
    }
}
