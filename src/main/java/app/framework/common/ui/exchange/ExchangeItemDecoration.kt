/*
 * Spaces Exchange SKU cells in a three-column grid: each cell gets 15dp above it, the outer
 * columns get 13dp on their screen-edge side and nothing inside, and the middle column gets 6dp on
 * both sides. The column comes from the model's own index modulo 3, not from the adapter position.
 * Views of other models, or under a non-Epoxy adapter, keep the offsets set by the base class.
 */
package app.framework.common.ui.exchange

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.exchange.epoxy_models.ExchangeSkuItem_
import com.airbnb.epoxy.EpoxyControllerAdapter
import util.dpToPxTruncated

class ExchangeItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes outRect, so every case skipped below ends up with no offsets.
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val manager = parent.adapter
        if (manager is EpoxyControllerAdapter) {
            // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed or
            // not yet bound, and such views are skipped.
            if (position >= 0) {
                val model = manager.getModelAtPosition(position)
                if (model is ExchangeSkuItem_) {
                    // For example, index 4 gives 4 % 3 = 1, the middle column, with 6dp on each
                    // side; index 5 gives 2 and falls to the right-column case.
                    when (model.index % 3) {
                        0 -> {//第一列
                            outRect.set(dpToPxTruncated(13), dpToPxTruncated(15), dpToPxTruncated(0), 0)
                        }
                        //第二列
                        1 -> outRect.set(dpToPxTruncated(6), dpToPxTruncated(15), dpToPxTruncated(6), 0)
                        //第三列
                        else -> outRect.set(dpToPxTruncated(0), dpToPxTruncated(15), dpToPxTruncated(13), 0)
                    }
                }

            }
        }


    }

}
