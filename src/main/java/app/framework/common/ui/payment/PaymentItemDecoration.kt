package app.framework.common.ui.payment

import android.graphics.Rect
import android.view.View
import androidx.activity.t_2
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.payment.epoxy_models.PaymentBannerModel
import app.framework.common.ui.payment.epoxy_models.PaymentChannelTitleModel
import app.framework.common.ui.payment.epoxy_models.PaymentPlainModel
import app.framework.common.ui.payment.epoxy_models.SkuItemModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.GroupModel_

class PaymentItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The default sets every offset to zero, so each branch sets only the sides it needs.
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // A view being removed reports NO_POSITION (-1), which has no model to look up.
        if (position < 0) return
        val adapter = parent.adapter
        // Models can only be looked up through the Epoxy adapter; any other adapter gets no
        // offsets.
        if (adapter !is EpoxyControllerAdapter) {
            outRect.setEmpty()
            return
        }
        val model = adapter.getModelAtPosition(position)
        when (model) {
            is PaymentBannerModel -> {
                outRect.top = t_2.G(10)
                outRect.bottom = t_2.G(4)
                outRect.left = t_2.G(20)
                outRect.right = t_2.G(20)
            }

            is SkuItemModel -> {
                // Only an SKU item at the very top of the list gets the larger top gap of 6;
                // elsewhere it gets 2.
                if (position == 0) {
                    outRect.top = t_2.G(6)
                    outRect.left = t_2.G(16)
                    outRect.right = t_2.G(16)
                } else {
                    outRect.top = t_2.G(2)
                    outRect.left = t_2.G(16)
                    outRect.right = t_2.G(16)
                }
            }

            is GroupModel_ -> {
                outRect.setEmpty()
            }

            is PaymentChannelTitleModel -> {
                outRect.top = t_2.G(14)
                outRect.left = t_2.G(24)
                outRect.right = t_2.G(24)
                outRect.bottom = t_2.G(14)
            }

            is PaymentPlainModel -> {
                outRect.top = t_2.G(16)
                outRect.left = t_2.G(24)
                outRect.right = t_2.G(24)
                outRect.bottom = t_2.G(10)
            }

            else -> {
                // Any model not matched above gets these offsets.
                outRect.top = t_2.G(10)
                outRect.left = t_2.G(24)
                outRect.right = t_2.G(24)
                outRect.bottom = t_2.G(16)
            }
        }
    }
}
