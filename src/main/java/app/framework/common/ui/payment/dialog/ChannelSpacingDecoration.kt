/*
 * Spaces the items of the horizontal payment-channel carousel: the first item gets a 24dp left
 * inset, every later item a 14dp left gap, and the item whose adapter position equals the last
 * index of the given channel list also gets a 20dp right inset.
 */
package app.framework.common.ui.payment.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.PaymentChannel
import util.dpToPxTruncated

class ChannelSpacingDecoration(private val channels: List<PaymentChannel>) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                outRect.left = dpToPxTruncated(24)
            }
            else -> {
                outRect.left = dpToPxTruncated(14)
            }
        }
        // With a single channel, position 0 is both first and last, so that item gets 24dp on the
        // left and 20dp on the right.
        when (parent.getChildAdapterPosition(view)) {
            channels.size - 1 -> {
                outRect.right = dpToPxTruncated(20)
            }
            else -> {
            }
        }
    }
}
