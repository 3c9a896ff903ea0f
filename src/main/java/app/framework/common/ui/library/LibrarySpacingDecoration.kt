/*
 * Grid decoration that gives each cell left and right insets from its column and a 12 dp bottom
 * gap. The header at position 0 is skipped when hasHeader is set, and other layout managers get no
 * offsets.
 */
package app.framework.common.ui.library

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtil

/**
 * 书架intervalDecoration修饰
 */
class LibrarySpacingDecoration : RecyclerView.ItemDecoration() {

    var hasHeader = false

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val position =
                parent.getChildAdapterPosition(view)

            // 如果当前视图是Header，则不设置边距
            if (position == 0 && hasHeader) {
                return
            }

            // 调整位置索引，如果有Header则减去1
            val adjustedPosition = if (hasHeader) position - 1 else position

            val column = adjustedPosition % spanCount
            val spacing = DensityUtil.dpToPx(19f)
            val edgeSpacing = DensityUtil.dpToPx(19f)

            // With 3 spans and 19 dp spacing and edges, spanSpacing is 76 dp, so each cell gives
            // up about 25.3 dp. Column 0 gets left 19 and right 6.3, column 1 gets 12.7 and 12.7,
            // and column 2 gets 6.3 and 19. That makes every inner gap 19 dp.
            val spanSpacing = (spanCount - 1) * spacing + 2 * edgeSpacing

            outRect.left =
                ((spacing - spanSpacing / spanCount) * column + edgeSpacing).toInt()
            outRect.right =
                ((column + 1) * spanSpacing / spanCount - column * spacing - edgeSpacing).toInt()
            outRect.bottom = DensityUtil.dpToPx(12f).toInt()
        }
    }
}
