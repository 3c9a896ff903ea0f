/*
 * Sets spacing for the exclusive page's RecyclerView by looking up the Epoxy model behind each
 * child view. Insets are chosen from the model's type and, for grid models, from its index.
 * Row-style items get only a top gap. Grid cells split their side padding so every column in a row
 * ends up with the same total inset. An unlisted model, a non-Epoxy adapter or a view without an
 * adapter position gets no offset.
 */
package app.framework.common.ui.exclusive

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.home.epoxy_models.AlternatingModel
import app.framework.common.ui.home.epoxy_models.BookGridItemModel
import app.framework.common.ui.home.epoxy_models.BookGridSmallItemModel
import app.framework.common.ui.home.epoxy_models.BookListItemModel
import app.framework.common.ui.home.epoxy_models.HeaderModel
import app.framework.common.ui.home.epoxy_models.HomeBannerItemModel
import app.framework.common.ui.home.epoxy_models.PairGridModel
import app.framework.common.ui.home.epoxy_models.TitleItemModel
import app.framework.common.ui.home.epoxy_models.TitleLikeItem_
import com.airbnb.epoxy.EpoxyControllerAdapter
import util.DensityUtil
import util.dpToPxTruncated

class ExclusiveItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Views being removed report NO_POSITION (-1), which the check below excludes.
        val postion: Int = parent.getChildAdapterPosition(view);
        val adapter = parent.adapter
        if (adapter is EpoxyControllerAdapter && postion >= 0){
            when(val model = adapter.getModelAtPosition(postion)){
                is AlternatingModel -> {
                    // Two columns: each cell has 30dp of side inset (20 outer plus 10 inner),
                    // leaving a 20dp gap between them.
                    when(model.index % 2){
                        0 -> outRect.set(dpToPxTruncated(20), dpToPxTruncated(16), dpToPxTruncated(10), 0)
                        else -> outRect.set(dpToPxTruncated(10), dpToPxTruncated(16), dpToPxTruncated(20), 0)
                    }
                }
                is PairGridModel -> {
                    // Same two-column pattern with 28dp per cell (20 plus 8) and a 16dp gap
                    // between them.
                    when(model.index % 2){
                        0 -> outRect.set(dpToPxTruncated(20), dpToPxTruncated(16), dpToPxTruncated(8), 0)
                        else -> outRect.set(dpToPxTruncated(8), dpToPxTruncated(16), dpToPxTruncated(20), 0)
                    }
                }
                is HeaderModel -> {
                    outRect.set(0, dpToPxTruncated(12), 0, 0)
                }
                is BookListItemModel -> {
                    outRect.set(0, dpToPxTruncated(12), 0, 0)
                }
                is BookGridItemModel -> {
                    // Three columns, each with 26.67dp of side inset: 20 + 6.67, 13.33 + 13.33 and
                    // 6.67 + 20. Neighbouring cells are 20dp apart (6.67 + 13.33). The fractional
                    // dp values go through DensityUtil.dp and then toInt, which drops the pixel
                    // fraction.
                    when(model.index % 3){
                        0 -> {
                            outRect.set(dpToPxTruncated(20), dpToPxTruncated(12), DensityUtil.dp(20f / 3f).toInt(), 0)
                        }
                        1 -> {
                            outRect.set(DensityUtil.dp(40f / 3f).toInt(), dpToPxTruncated(12), DensityUtil.dp(40f / 3f).toInt(), 0)
                        }
                        else -> {
                            outRect.set(DensityUtil.dp(20f / 3f).toInt(), dpToPxTruncated(12), dpToPxTruncated(20), 0)
                        }
                    }
                }
                is BookGridSmallItemModel -> {
                    // Four columns, each with 22dp of side inset: 20+2, 14+8, 8+14 and 2+20. The
                    // gaps between them are 16dp each (2+14, 8+8, 14+2).
                    when(model.index % 4){
                        0 -> {
                            outRect.set(dpToPxTruncated(20), dpToPxTruncated(12), DensityUtil.dp(2f).toInt(), 0)
                        }
                        1 -> {
                            outRect.set(DensityUtil.dp(14f).toInt(), dpToPxTruncated(12), dpToPxTruncated(8), 0)
                        }
                        2 -> {
                            outRect.set(dpToPxTruncated(8), dpToPxTruncated(12), DensityUtil.dp(14f).toInt(), 0)
                        }
                        3 -> {
                            outRect.set(DensityUtil.dp(2f).toInt(), dpToPxTruncated(12), dpToPxTruncated(20), 0)
                        }
                    }
                }
                is HomeBannerItemModel -> {
                    outRect.set(dpToPxTruncated(0), dpToPxTruncated(12), dpToPxTruncated(0), 0)
                }
                is TitleItemModel -> {
                    outRect.set(dpToPxTruncated(0), dpToPxTruncated(12), dpToPxTruncated(0), 0)
                }
                is TitleLikeItem_ ->{
                    outRect.set(dpToPxTruncated(0), dpToPxTruncated(12), dpToPxTruncated(0), 0)
                }
                else -> {
                    // Zero insets for any model type not listed above.
                    outRect.setEmpty()
                }
            }
        }else{
            outRect.setEmpty()
        }
    }
}
