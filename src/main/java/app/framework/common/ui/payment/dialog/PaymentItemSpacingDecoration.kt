/*
 * Sets the margins of each row in the payment dialog's vertical list based on the type of Epoxy
 * model at that position. Views without an adapter position are left as set by super, and any
 * adapter that is not an EpoxyControllerAdapter gets zero offsets. Banner, SKU, channel title and
 * plain rows each get fixed dp insets, while the carousel group and the footer get none. Every
 * other model gets 10dp top, 24dp on each side and 16dp bottom.
 */
package app.framework.common.ui.payment.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.payment.epoxy_models.PaymentBannerModel
import app.framework.common.ui.payment.epoxy_models.PaymentChannelTitleModel
import app.framework.common.ui.payment.epoxy_models.PaymentDialogFooterCallback
import app.framework.common.ui.payment.epoxy_models.PaymentPlainModel
import app.framework.common.ui.payment.epoxy_models.SkuItemModel
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.EpoxyControllerAdapter
import util.dpToPxTruncated

class PaymentItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // getChildAdapterPosition returns -1 (NO_POSITION) for views being removed or not yet
        // bound, and such a position cannot be looked up in the adapter.
        if (childAdapterPosition < 0) {
            return
        }
        val adapter = parent.adapter
        if (adapter !is EpoxyControllerAdapter) {
            outRect.setEmpty()
            return
        }
        val model = adapter.getModelAtPosition(childAdapterPosition)
        if (model is PaymentBannerModel) {
            outRect.top = dpToPxTruncated(10)
            outRect.bottom = dpToPxTruncated(4)
            outRect.left = dpToPxTruncated(20)
            outRect.right = dpToPxTruncated(20)
            return
        }
        if (model is SkuItemModel) {
            // Only a SKU row at the very first position gets 6dp of top space. In the list
            // PaymentDialogController builds, title models come first, so SKU rows there take the
            // 2dp branch.
            if (childAdapterPosition == 0) {
                outRect.top = dpToPxTruncated(6)
                outRect.left = dpToPxTruncated(16)
                outRect.right = dpToPxTruncated(16)
                return
            } else {
                outRect.top = dpToPxTruncated(2)
                outRect.left = dpToPxTruncated(16)
                outRect.right = dpToPxTruncated(16)
                return
            }
        }
        // The carousel group's children are spaced by ChannelSpacingDecoration, so the group
        // itself gets no inset here.
        if (model is GroupModel_) {
            outRect.setEmpty()
        } else if (model is PaymentDialogFooterCallback) {
            outRect.setEmpty()
        } else if (model is PaymentChannelTitleModel) {
            outRect.top = dpToPxTruncated(14)
            outRect.left = dpToPxTruncated(24)
            outRect.right = dpToPxTruncated(24)
            outRect.bottom = dpToPxTruncated(14)
        } else if (model is PaymentPlainModel) {
            outRect.top = dpToPxTruncated(16)
            outRect.left = dpToPxTruncated(24)
            outRect.right = dpToPxTruncated(24)
            outRect.bottom = dpToPxTruncated(10)
        } else {
            outRect.top = dpToPxTruncated(10)
            outRect.left = dpToPxTruncated(24)
            outRect.right = dpToPxTruncated(24)
            outRect.bottom = dpToPxTruncated(16)
        }
    }
}
