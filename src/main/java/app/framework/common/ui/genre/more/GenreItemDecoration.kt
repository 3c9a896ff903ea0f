/*
 * Spaces the genre list items: every item gets 20dp side insets and 14dp below. The item at
 * adapter position 0 also gets 14dp above, but only when the fragment's filter group is hidden.
 * The filter group is read from the binding on each offset pass.
 */
package app.framework.common.ui.genre.more

import android.graphics.Rect
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GenreListBinding
import util.dp

class GenreItemDecoration(
    private val fragment: GenreMoreFragment
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) == 0) {
            val filterGroup = (fragment.mBinding as GenreListBinding).filterGroup
            // The first item needs its own top space when the filter bar is hidden.
            if (!filterGroup.isVisible) {
                outRect.top = 14.dp
            }
        }
        outRect.bottom = 14.dp
        outRect.left = 20.dp
        outRect.right = 20.dp
    }
}
