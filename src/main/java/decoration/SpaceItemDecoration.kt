package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtil

/**
 * Gives every item of a list the same space around it ([SpaceItemDecorationConfig.left], top,
 * right, bottom, in dp), except that the first item's bottom is firstBottom and the last item's top
 * and bottom are lastTop and lastBottom where those are set (non-negative).
 */
class SpaceItemDecoration(private val config: SpaceItemDecorationConfig) : RecyclerView.ItemDecoration() {

    class SpaceItemDecorationConfig {
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        var firstBottom = -1
        var lastTop = -1
        var lastBottom = -1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = position == state.itemCount - 1
        var top = config.top
        var bottom = config.bottom
        if (position == 0 && config.firstBottom >= 0) bottom = config.firstBottom
        if (last && config.lastTop >= 0) top = config.lastTop
        if (last && config.lastBottom >= 0) bottom = config.lastBottom
        outRect.set(
            DensityUtil.dpToPx(config.left), DensityUtil.dpToPx(top),
            DensityUtil.dpToPx(config.right), DensityUtil.dpToPx(bottom)
        )
    }
}
