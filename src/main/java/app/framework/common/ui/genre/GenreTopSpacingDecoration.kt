/*
 * Sets the spacing around each GenreTopEpoxyModel. Each item gets 4dp above and below, with 20dp
 * before the first item, 20dp after the last, and 14dp after every other item.
 */
package app.framework.common.ui.genre

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.genre.epoxy_models.GenreTopEpoxyModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import util.dpToPxTruncated

class GenreTopSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter != null && adapter is EpoxyControllerAdapter) {
            val model = adapter.getModelAtPosition(position)
            if (model is GenreTopEpoxyModel) {
                // The branches are tried in order, so a single item at position 0 takes the first
                // case and gets 14dp at its end rather than 20dp. With five items, position 4 gets
                // 20dp on the right.
                when (model.position) {
                    0 -> outRect.set(dpToPxTruncated(20), dpToPxTruncated(4), dpToPxTruncated(14), dpToPxTruncated(4))
                    adapter.itemCount - 1 -> outRect.set(dpToPxTruncated(0), dpToPxTruncated(4), dpToPxTruncated(20), dpToPxTruncated(4))
                    else -> outRect.set(dpToPxTruncated(0), dpToPxTruncated(4), dpToPxTruncated(14), dpToPxTruncated(4))
                }
            }
        }
    }
}
