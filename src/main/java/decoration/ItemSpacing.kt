package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtil

/**
 * Spaces the items of a horizontal list: [spacing] dp between two items, and before the first and
 * after the last item too when [includeEdge] is set; [verticalSpacing] dp above and below each item.
 */
class ItemSpacing(
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    fun attach(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(this)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val space = DensityUtil.dpToPx(spacing)
        val start = if (position == 0 && !includeEdge) 0 else space
        val end = if (position == state.itemCount - 1 && includeEdge) space else 0
        val vertical = DensityUtil.dpToPx(verticalSpacing)
        outRect.set(start, vertical, end, vertical)
    }
}
