/*
 * Sets the spacing around each row of the Epoxy-backed payment list by the type of model at that
 * adapter position. Values are given in dp and converted to pixels. Banners, SKU items, channel
 * titles and plain rows each have fixed margins, groups get none, and any other model gets a
 * default.
 */
package app.framework.common.ui.payment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.payment.epoxy_models.PaymentBannerModel
import app.framework.common.ui.payment.epoxy_models.PaymentChannelTitleModel
import app.framework.common.ui.payment.epoxy_models.PaymentPlainModel
import app.framework.common.ui.payment.epoxy_models.SkuItemModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.GroupModel_
import util.dpToPxTruncated

class PaymentItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound report NO_POSITION (-1) and keep the offsets left
        // by super.
        if (position < 0) return
        val adapter = parent.adapter
        // A non-Epoxy adapter has no models to look up, so the view gets zero offsets.
        if (adapter !is EpoxyControllerAdapter) {
            outRect.setEmpty()
            return
        }
        val model = adapter.getModelAtPosition(position)
        when (model) {
            is PaymentBannerModel -> {
                outRect.top = dpToPxTruncated(10)
                outRect.bottom = dpToPxTruncated(4)
                outRect.left = dpToPxTruncated(20)
                outRect.right = dpToPxTruncated(20)
            }

            is SkuItemModel -> {
                // A SKU item that is first in the list gets a 6dp top gap instead of 2dp; neither
                // case sets a bottom offset.
                if (position == 0) {
                    outRect.top = dpToPxTruncated(6)
                    outRect.left = dpToPxTruncated(16)
                    outRect.right = dpToPxTruncated(16)
                } else {
                    outRect.top = dpToPxTruncated(2)
                    outRect.left = dpToPxTruncated(16)
                    outRect.right = dpToPxTruncated(16)
                }
            }

            is GroupModel_ -> {
                // A group row itself adds no spacing.
                outRect.setEmpty()
            }

            is PaymentChannelTitleModel -> {
                outRect.top = dpToPxTruncated(14)
                outRect.left = dpToPxTruncated(24)
                outRect.right = dpToPxTruncated(24)
                outRect.bottom = dpToPxTruncated(14)
            }

            is PaymentPlainModel -> {
                outRect.top = dpToPxTruncated(16)
                outRect.left = dpToPxTruncated(24)
                outRect.right = dpToPxTruncated(24)
                outRect.bottom = dpToPxTruncated(10)
            }

            else -> {
                // The default for unlisted models, such as any new model type, is 10dp top, 24dp
                // sides and 16dp bottom.
                outRect.top = dpToPxTruncated(10)
                outRect.left = dpToPxTruncated(24)
                outRect.right = dpToPxTruncated(24)
                outRect.bottom = dpToPxTruncated(16)
            }
        }
    }
}
