/*
 * Routes clicks from the payment dialog's list to PaymentDialogFragment by numeric code. Code 13
 * starts an order for a tapped SKU and logs a purchase start, code 15 reloads products for a
 * tapped channel name, and code 27 opens PayActivity; any other code is ignored. The event and
 * source values are read from the fragment on each click, so they must be set before clicks
 * arrive.
 */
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
            13 -> {
                if (extra !is SkuWrapper) {
                    return
                }
                val product = extra.product
                // A SKU wrapper without a product is dropped silently, so no order is created and
                // no analytics event is sent.
                product ?: return
                fragment.createOrder(product.id, extra.sku, fragment.currPlatform)
                fragment.pendingProduct = product
                // Counts that do not parse as integers are logged as 0, and priceValue is divided
                // by 100 (for example, 499 is logged as 4.99).
                AnalyticsTracker.trackPurchaseStart(
                    product.coinNum.toIntOrNull() ?: 0,
                    product.priceValue / 100.0f,
                    product.premiumNum.toIntOrNull() ?: 0,
                    product.id,
                    fragment.orderType.toString(),
                    sourcePage,
                    fragment.currPlatform,
                    source,
                    eventType,
                    eventId
                )
            }
            15 -> {
                if (extra !is String) {
                    return
                }
                // The channel is looked up by name in the fragment's list, so an unknown name ends
                // the click without a request.
                val channel = fragment.paymentChannels.firstOrNull { it.channelName == extra } ?: return
                fragment.viewModel.getProductList(channel.channelCode, channel.channelName, true)
            }
            27 -> {
                // The footer opens PayActivity with the same four values.
                fragment.startActivity(
                    PayActivity.Launcher.createIntent(fragment.requireContext(), false, source, sourcePage, eventId, eventType)
                )
            }
        }
    }
}
