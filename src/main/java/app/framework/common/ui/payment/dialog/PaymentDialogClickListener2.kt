package app.framework.common.ui.payment.dialog

import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.payment.PayActivity
import app.framework.common.ui.payment.SkuWrapper
import group.deny.app.analytics.AnalyticsTracker

class PaymentDialogClickListener2(val fragment: PaymentDialogFragment) :
    EpoxyOnItemClickListener {
    override fun onClick(
        itemIndex: Int,
        extra: Any?,
        paymentChannelRich: String?,
        sensorData: ItemSensorData?,
    ) {
        val eventType = fragment.eventType
        val eventId = fragment.eventId
        val sourcePage = fragment.sourcePage
        val source = fragment.source
        when (itemIndex) {
            // Ignores extras that are not a SkuWrapper and SKUs without a product. The order is
            // created before pendingProduct is recorded.
            13 -> {
                if (extra !is SkuWrapper) {
                    return
                }
                val product = extra.product
                product ?: return
                fragment.createOrder(product.productId, extra.sku, fragment.currPlatform)
                fragment.pendingProduct = product
                // Price is divided by 100, so 499 reports 4.99. Non-numeric coin or premium counts
                // report 0. The value casts throw if any value is null or of another type.
                AnalyticsTracker.trackPurchaseStart(
                    product.coinNumber.toIntOrNull() ?: 0,
                    product.priceValue / 100.0f,
                    product.premiumNum.toIntOrNull() ?: 0,
                    product.productId,
                    (fragment.orderType.value as Number).toInt().toString(),
                    sourcePage.value as String,
                    fragment.currPlatform,
                    source.value as String,
                    eventType.value as String,
                    eventId.value as String
                )
            }
            15 -> {
                if (extra !is String) {
                    return
                }
                // Unknown channel names are ignored. With duplicate names the first match wins.
                val channel = fragment.paymentChannels.firstOrNull { it.channelName == extra } ?: return
                fragment.viewModel.selectChannel(channel.channelCode, channel.channelName, true)
            }
            27 -> {
                // The footer opens PayActivity. The same four values are cast to String, so each
                // must be set.
                fragment.startActivity(
                    PayActivity.Launcher.createIntent(fragment.requireContext(), false, eventId.value as String, sourcePage.value as String, source.value as String, eventType.value as String, 2)
                )
            }
        }
    }
}
