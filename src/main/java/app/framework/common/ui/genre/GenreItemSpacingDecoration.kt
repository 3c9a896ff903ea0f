/*
 * Gives each GenreItemEpoxyModel in an Epoxy-backed RecyclerView 16dp of space below and none
 * above, with left and right insets that alternate by the model's parity. Views from other models
 * or other adapters keep their offsets unchanged.
 */
package app.framework.common.ui.genre

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.genre.epoxy_models.GenreItemEpoxyModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import util.dpToPxTruncated

class GenreItemSpacingDecoration : RecyclerView.ItemDecoration() {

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
            if (model is GenreItemEpoxyModel) {
                when {
                    // Parity comes from the model's own position field, not the adapter position.
                    // For example, position 3 is odd, so it gets 8dp on the left and 20dp on the
                    // right.
                    model.position % 2 == 0 -> outRect.set(dpToPxTruncated(20), dpToPxTruncated(0), dpToPxTruncated(8), dpToPxTruncated(16))
                    else -> outRect.set(dpToPxTruncated(8), dpToPxTruncated(0), dpToPxTruncated(20), dpToPxTruncated(16))
                }
            }
        }
    }
}
