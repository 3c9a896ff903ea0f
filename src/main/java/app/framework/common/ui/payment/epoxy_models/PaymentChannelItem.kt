/*
 * Epoxy model that renders one selectable payment channel row: its name, an optional badge, an
 * icon and the selected state. Epoxy generates the concrete subclass from the @EpoxyAttribute
 * fields. On each bind, bind reads those fields to fill ChannelItemBinding, then routes clicks
 * through SwitchClickListener.
 */
package app.framework.common.ui.payment.epoxy_models

import android.view.View
import app.framework.common.ui.bookdetail.epoxy_models.SwitchClickListener
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import imageloader.ImageLoader
import com.fingerread.app.R
import app.ui.binding.ChannelItemBinding
import app.model.PaymentChannel

@EpoxyModelClass
abstract class PaymentChannelItem : ViewBindingEpoxyModelWithHolder<ChannelItemBinding>() {

    /**
     * DoNotHash keeps the callback, the channel and the mode out of Epoxy's model equality, so
     * changing only these does not on its own cause a rebind when Epoxy diffs models. Changes to
     * selected and hideSelectedIcon do.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash, EpoxyAttribute.Option.DoNotUseInToString)
    @JvmField
    var onChannelSelected: ((String) -> Unit)? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var paymentChannel: PaymentChannel

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @JvmField
    var channelMode: Int = 0

    @EpoxyAttribute
    @JvmField
    var selected = false

    @EpoxyAttribute
    @JvmField
    var hideSelectedIcon: Boolean = false

    final override fun ChannelItemBinding.bind() {
        channelName.text = paymentChannel.channelName

        extraDiscount.run {
            visibility =
                if (!paymentChannel.badgeText.isNullOrBlank() && channelMode != 4) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            text = paymentChannel.badgeText
        }

        // Clears any earlier request on this recycled view first, so a late remote logo cannot
        // overwrite a bundled drawable set below.
        ImageLoader.with(channelIcon).clear(channelIcon)
        // Three known channel codes use bundled icons; any other code loads paymentLogo remotely.
        when (paymentChannel.channelCode) {
            "googleplay" -> channelIcon.setImageResource(R.drawable.ic_payment_channel_googleplay)
            "paypal" -> channelIcon.setImageResource(R.drawable.ic_payment_channnel_paypal)
            "huawei" -> channelIcon.setImageResource(R.drawable.ic_payment_channnel_huawei)
            else -> ImageLoader.with(channelIcon)
                .load(paymentChannel.paymentLogo)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(channelIcon)
        }

        channelContainer.run {
            setBackgroundResource(
                if (selected) {
                    R.drawable.bg_payment_item_channel_selected
                } else {
                    R.drawable.bg_payment_item_channel_unselected
                },
            )
        }

        selectedIcon.run {
            visibility =
                if (selected && !hideSelectedIcon) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        channelContainer.setOnClickListener(SwitchClickListener(this@PaymentChannelItem, 12))
    }
}
