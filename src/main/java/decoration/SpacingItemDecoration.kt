package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtil

/**
 * Spaces the items of a linear list. Along the list: [startPadding] before the first item,
 * [endPadding] after the last, [itemSpacing] between two items, except that a non-zero
 * [firstItemSpacing] / [lastItemSpacing] replaces it after the first / before the last item.
 * Across the list: [verticalPadding] on both sides. All values are pixels.
 */
class SpacingItemDecoration(
    private val startPadding: Int,
    private val endPadding: Int,
    private val itemSpacing: Int,
    private val verticalPadding: Int,
    private val firstItemSpacing: Int,
    private val lastItemSpacing: Int
) : RecyclerView.ItemDecoration() {

    /** The builder takes dp. */
    constructor(builder: Builder) : this(
        DensityUtil.dpToPx(builder.startPadding), DensityUtil.dpToPx(builder.endPadding),
        DensityUtil.dpToPx(builder.itemSpacing), DensityUtil.dpToPx(builder.verticalPadding),
        DensityUtil.dpToPx(builder.firstItemSpacing), DensityUtil.dpToPx(builder.lastItemSpacing)
    )

    /** [itemSpacing] between items and [edgePadding] at both ends and both sides, in pixels. */
    constructor(itemSpacing: Int, edgePadding: Int) :
        this(edgePadding, edgePadding, itemSpacing, edgePadding, 0, 0)

    class Builder {
        var startPadding = 0
        var endPadding = 0
        var itemSpacing = 0
        var verticalPadding = 0
        var firstItemSpacing = 0
        var lastItemSpacing = 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        val before = when (position) {
            0 -> startPadding
            1 -> if (firstItemSpacing != 0) firstItemSpacing else itemSpacing
            else -> if (position == last && lastItemSpacing != 0) lastItemSpacing else itemSpacing
        }
        val after = if (position == last) endPadding else 0
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.set(before, verticalPadding, after, verticalPadding)
        } else {
            outRect.set(verticalPadding, before, verticalPadding, after)
        }
    }
}
