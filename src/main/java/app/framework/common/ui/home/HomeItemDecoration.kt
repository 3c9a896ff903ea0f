/*
 * Gives each home-feed item spacing according to the Epoxy model behind it, found through the
 * EpoxyControllerAdapter at the view's adapter position. Grid-style models take their left and
 * right insets from their index modulo a fixed column count. Edge columns get a wider outer
 * margin, while every column keeps the same total horizontal inset. Other known models get only a
 * top gap. Bottom insets are always zero. Unknown models, views without an adapter position and
 * non-Epoxy adapters get no offset.
 */
package app.framework.common.ui.home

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

class HomeItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter

        // NO_POSITION means the view has no adapter position at this moment, so offsets are
        // cleared rather than derived from a stale model.
        if (position != RecyclerView.NO_POSITION && adapter is EpoxyControllerAdapter) {
            when (val model = adapter.getModelAtPosition(position)) {
                is AlternatingModel -> {
                    // Two columns: each item gets 30 dp of horizontal inset (20 outer plus 10
                    // inner), and the gap between the columns is 10 + 10 = 20 dp.
                    if (model.index % 2 == 0) {
                        outRect.set(dpToPxTruncated(20), dpToPxTruncated(16), dpToPxTruncated(10), 0)
                    } else {
                        outRect.set(dpToPxTruncated(10), dpToPxTruncated(16), dpToPxTruncated(20), 0)
                    }
                }
                is PairGridModel -> {
                    // Same scheme with a 16 dp gap: 20 + 8 per item, and 8 + 8 between the
                    // columns.
                    if (model.index % 2 == 0) {
                        outRect.set(dpToPxTruncated(20), dpToPxTruncated(16), dpToPxTruncated(8), 0)
                    } else {
                        outRect.set(dpToPxTruncated(8), dpToPxTruncated(16), dpToPxTruncated(20), 0)
                    }
                }
                is HeaderModel -> {
                    outRect.set(0, dpToPxTruncated(12), 0, 0)
                }
                is BookListItemModel -> {
                    outRect.set(0, dpToPxTruncated(12), 0, 0)
                }
                is BookGridItemModel -> {
                    // Three columns, each with about 26.67 dp of total inset: 20 + 6.67, 13.33 +
                    // 13.33 and 6.67 + 20. Neighbouring inner insets add up to 20 dp, which
                    // matches the outer margins, so all gaps are even.
                    when (model.index % 3) {
                        0 -> {
                            outRect.set(dpToPxTruncated(20), dpToPxTruncated(12), DensityUtil.dpToPx(6.6666665f).toInt(), 0)
                        }
                        1 -> {
                            outRect.set(
                                DensityUtil.dpToPx(13.333333f).toInt(),
                                dpToPxTruncated(12),
                                DensityUtil.dpToPx(13.333333f).toInt(),
                                0
                            )
                        }
                        else -> {
                            outRect.set(DensityUtil.dpToPx(6.6666665f).toInt(), dpToPxTruncated(12), dpToPxTruncated(20), 0)
                        }
                    }
                }
                is BookGridSmallItemModel -> {
                    // Four columns, each with 22 dp of total inset (20+2, 14+8, 8+14, 2+20), and
                    // 16 dp between neighbours (2+14, 8+8, 14+2).
                    when (model.index % 4) {
                        0 ->
                            outRect.set(dpToPxTruncated(20), dpToPxTruncated(12), DensityUtil.dpToPx(2f).toInt(), 0)
                        1 ->
                            outRect.set(DensityUtil.dpToPx(14f).toInt(), dpToPxTruncated(12), dpToPxTruncated(8), 0)
                        2 ->
                            outRect.set(dpToPxTruncated(8), dpToPxTruncated(12), DensityUtil.dpToPx(14f).toInt(), 0)
                        3 ->
                            outRect.set(DensityUtil.dpToPx(2f).toInt(), dpToPxTruncated(12), dpToPxTruncated(20), 0)
                    }
                }
                is HomeBannerItemModel -> {
                    outRect.set(dpToPxTruncated(0), dpToPxTruncated(10), dpToPxTruncated(0), 0)
                }
                is TitleItemModel -> {
                    outRect.set(dpToPxTruncated(0), dpToPxTruncated(15), dpToPxTruncated(0), 0)
                }
                is TitleLikeItem_ -> {
                    outRect.set(dpToPxTruncated(0), dpToPxTruncated(15), dpToPxTruncated(0), 0)
                }
                else -> {
                    outRect.setEmpty()
                }
            }
        } else {
            outRect.setEmpty()
        }
    }
}
