/*
 * Routes clicks on payment list items to the hosting PaymentFragment, choosing the action by the
 * numeric type. A product click stores its SKU, shows the loading dialog and asks the view model
 * to create an order. A banner click opens its URL and logs analytics, or opens login if the URL
 * was not handled. A channel-name click selects the matching channel. All shared state lives on
 * the fragment: the SKU map, the pending product, the loading dialog and the channel list.
 */
package app.framework.common.ui.payment

import androidx.core.os.bundleOf
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.login.LoginActivity.LoginNavigator
import com.fingerread.app.R
import com.elritix.domain.model.ActOperation
import device.ToastUtil
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import navigation.UrlRouter

class PaymentItemClickListener(
    private val fragment: PaymentFragment
) : EpoxyOnItemClickListener {

    override fun onClick(type: Int, data: Any?, url: String?, sensorData: ItemSensorData?) {
        when (type) {
            // Product item: create an order for it on the current platform
            13 -> {
                if (data is SkuWrapper) {
                    val product = data.product
                    val channel = fragment.currPlatform
                    val productId = product.id
                    // A null id shows a failure toast and creates no order, but the pending
                    // product is still set and purchase start is still tracked below.
                    if (productId == null) {
                        ToastUtil.show(fragment.requireContext(), fragment.getString(R.string.text_create_order_failed))
                    } else {
                        fragment.loadingDialog.setMessage(fragment.getString(R.string.dialog_text_creating_order))
                        fragment.loadingDialog.show()
                        // Keyed by product id, so a repeated click on the same product replaces
                        // the earlier SKU, which may be null.
                        fragment.productSkus[productId] = data.sku
                        val selectedChannel = fragment.selectedChannel
                        // With no channel selected, empty strings are sent for payment type and
                        // country code.
                        fragment.viewModel.createOrder(
                            productId,
                            channel,
                            selectedChannel?.paymentType ?: "",
                            selectedChannel?.countryCode ?: ""
                        )
                    }
                    fragment.pendingProduct = product
                    // The price is divided by 100, so a priceValue of 499 is reported as 4.99;
                    // coin and premium counts that are not numeric are reported as 0.
                    AnalyticsTracker.trackPurchaseStart(
                        product.coinNum.toIntOrNull() ?: 0,
                        product.priceValue / 100.0f,
                        product.premiumNum.toIntOrNull() ?: 0,
                        product.id,
                        "1",
                        fragment.sourcePage,
                        fragment.currPlatform,
                        null,
                        null,
                        null
                    )
                }
            }

            // Banner: open its link, otherwise ask the user to log in
            14 -> {
                if (data is ActOperation) {
                    val result = UrlRouter.openUrlWithSource(fragment.requireContext(), data.url)
                    // Both analytics events are sent only when the router reports that it opened
                    // the URL.
                    if (result) {
                        val eventId = data.id.toString()
                        ExternalEventTracker.mFbLogger.logEvent(
                            "event_banner_click",
                            bundleOf(
                                "position" to "23",
                                "event_id" to eventId
                            )
                        )
                        AnalyticsTracker.trackBannerClick(
                            data.id.toString(),
                            data.popPosition.toString(),
                            data.eventId,
                            data.groupId.toString()
                        )
                    }
                    if (!result) {
                        fragment.startActivity(LoginNavigator.createIntent(fragment.requireContext()))
                    }
                }
            }

            // Channel name: switch to the matching payment channel
            15 -> {
                if (data is String) {
                    // The first channel whose name equals the clicked text is used; an unknown
                    // name does nothing.
                    val channel = fragment.channels.find { it.channelName == data }
                    if (channel != null) {
                        fragment.viewModel.selectChannel(channel.channelCode, channel.channelName, true)
                    }
                }
            }
        }
    }
}
