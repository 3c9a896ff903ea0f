/*
 * Sets per-item spacing for a RecyclerView backed by an Epoxy controller adapter. It picks insets
 * from the bound model's type and, for grid-like models, from the model's index within its column
 * pattern. Two-column models alternate sides by even or odd index, the book grids cycle through
 * three or four columns, and headers and list items get only a top gap. Every branch leaves the
 * bottom inset at 0.
 */
package app.framework.common.ui.home.recommend

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.epoxy_models.AlternatingModel
import app.framework.common.ui.home.epoxy_models.BookGridItemModel
import app.framework.common.ui.home.epoxy_models.BookGridSmallItemModel
import app.framework.common.ui.home.epoxy_models.BookListItemModel
import app.framework.common.ui.home.epoxy_models.HeaderModel
import app.framework.common.ui.home.epoxy_models.PairGridModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import util.DensityUtil
import util.dpToPxTruncated

class SubRecommendItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, v: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION comes back for a view not currently tied to an adapter position, such as one
        // being removed; such views get no offset.
        val itemPosition = parent.getChildAdapterPosition(v)
        if (itemPosition != RecyclerView.NO_POSITION && parent.adapter is EpoxyControllerAdapter) {
            val model = (parent.adapter as EpoxyControllerAdapter).getModelAtPosition(itemPosition)
            // Two columns with index 0 on the left: the left column gets 20|10 and the right
            // column 10|20, so the middle gap is 10+10 = 20, matching the outer edges.
            if (model is AlternatingModel) {
                if (model.index % 2 == 0) {
                    outRect.set(dpToPxTruncated(20), dpToPxTruncated(16), dpToPxTruncated(10), 0)
                } else {
                    outRect.set(dpToPxTruncated(10), dpToPxTruncated(16), dpToPxTruncated(20), 0)
                }
            } else if (model is PairGridModel) {
                // Same two-column split with a narrower middle: 20|8 and 8|20 keep outer edges of
                // 20 and leave a middle gap of 16.
                if (model.index % 2 == 0) {
                    outRect.set(dpToPxTruncated(20), dpToPxTruncated(16), dpToPxTruncated(8), 0)
                } else {
                    outRect.set(dpToPxTruncated(8), dpToPxTruncated(16), dpToPxTruncated(20), 0)
                }
            } else if (model is HeaderModel) {
                // Headers and list items get no side insets, only a top gap of 12, the same for
                // both types.
                outRect.set(0, dpToPxTruncated(12), 0, 0)
            } else if (model is BookListItemModel) {
                outRect.set(0, dpToPxTruncated(12), 0, 0)
            } else if (model is BookGridItemModel) {
                // Three columns with left|right insets of 20|6.67, 13.33|13.33 and 6.67|20. Each
                // column loses 26.67 in total and each gap is 20, as long as dpToPxTruncated and dpToPx
                // share a unit.
                when (model.index % 3) {
                    0 -> {
                        outRect.set(dpToPxTruncated(20), dpToPxTruncated(12), DensityUtil.dpToPx(6.6666667f).toInt(), 0)
                    }
                    1 -> {
                        outRect.set(DensityUtil.dpToPx(13.3333333f).toInt(), dpToPxTruncated(12), DensityUtil.dpToPx(13.3333333f).toInt(), 0)
                    }
                    else -> {
                        outRect.set(DensityUtil.dpToPx(6.6666667f).toInt(), dpToPxTruncated(12), dpToPxTruncated(20), 0)
                    }
                }
            } else if (model is BookGridSmallItemModel) {
                // Four columns with left|right insets of 20|2, 14|8, 8|14 and 2|20: each column
                // loses 22 in total, and each gap is 2+14, 8+8 or 14+2 = 16.
                when (model.index % 4) {
                    0 -> {
                        outRect.set(dpToPxTruncated(20), dpToPxTruncated(12), DensityUtil.dpToPx(2.0f).toInt(), 0)
                    }
                    1 -> {
                        outRect.set(DensityUtil.dpToPx(14.0f).toInt(), dpToPxTruncated(12), dpToPxTruncated(8), 0)
                    }
                    2 -> {
                        outRect.set(dpToPxTruncated(8), dpToPxTruncated(12), DensityUtil.dpToPx(14.0f).toInt(), 0)
                    }
                    3 -> {
                        outRect.set(DensityUtil.dpToPx(2.0f).toInt(), dpToPxTruncated(12), dpToPxTruncated(20), 0)
                    }
                }
            } else {
                // Model types not listed above get no offset. So do all items when the adapter is
                // not an EpoxyControllerAdapter.
                outRect.setEmpty()
            }
        } else {
            outRect.setEmpty()
        }
    }
}
