/*
 * Epoxy model for the heading above the payment channel list. The current flag picks either the
 * current-payment-mode string or the channel-title string for secondText.
 */
package app.framework.common.ui.payment.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.fingerread.app.R
import app.ui.binding.DoubleTextBinding

@EpoxyModelClass
abstract class PaymentChannelTitleItem : ViewBindingEpoxyModelWithHolder<DoubleTextBinding>() {

    @EpoxyAttribute
    @JvmField
    var current: Boolean = false

    final override fun DoubleTextBinding.bind() {
        secondText.apply {
            // The text is set on every bind, so a recycled row never keeps the other heading.
            text =
                if (current) {
                    root.context.resources.getString(R.string.current_payment_mode)
                } else {
                    root.context.resources.getString(R.string.payment_channel_title)
                }
        }
    }
}
