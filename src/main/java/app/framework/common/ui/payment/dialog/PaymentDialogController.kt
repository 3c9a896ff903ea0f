/*
 * Builds the Epoxy model list for the payment dialog from the channels and SKUs passed to
 * setProducts, and reports clicks to one EpoxyOnItemClickListener as numeric codes: 13 for a SKU,
 * 15 for a channel and 27 for the footer. The list is a channel title, then a horizontal carousel
 * of channel items inside a group, then either a SKU title with one row per SKU or, when the only
 * SKU is a fuel bag, a single fuel bag row, and finally an optional footer. setProducts and
 * updateCurrentChannel only store state and call requestModelBuild, so buildModels runs again with
 * the new data. Nothing is built until both lists are non-empty.
 */
package app.framework.common.ui.payment.dialog

import android.view.View
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.model_helpers.carouselNoSnapBuilder
import app.framework.common.ui.payment.SkuWrapper
import app.framework.common.ui.payment.epoxy_models.PaymentChannelItem_
import app.framework.common.ui.payment.epoxy_models.PaymentChannelTitleItem_
import app.framework.common.ui.payment.epoxy_models.PaymentDialogFooterModel
import app.framework.common.ui.payment.epoxy_models.PaymentFuelBagSkuItemModel
import app.framework.common.ui.payment.epoxy_models.PaymentSkuListTitleItem_
import app.framework.common.ui.payment.epoxy_models.SkuItemModel
import app.model.ActOperationList
import app.model.PaymentChannel
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.EpoxyController
import com.fingerread.app.R
import com.elritix.domain.model.PurchaseProduct

class PaymentDialogController : EpoxyController() {

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    private var paymentChannels: List<PaymentChannel>? = null

    private var skus: List<SkuWrapper> = listOf()

    private var act: ActOperationList? = null

    private var showFooter = false

    /**
     * This name is compared against each channel's channelName to mark one item as selected. It is
     * also part of every SKU row id.
     */
    internal var currentSelectedChannel: String? = null

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    fun setProducts(
        channels: List<PaymentChannel>,
        list: List<SkuWrapper>,
        showFooter: Boolean = false
    ) {
        this.skus = list
        this.paymentChannels = channels
        this.showFooter = showFooter
        requestModelBuild()
    }

    override fun buildModels() {
        val _paymentChannels = paymentChannels ?: return
        // If either list is empty, no models are added and the dialog shows no rows.
        if (skus.isEmpty() || _paymentChannels.isEmpty()) {
            return
        }
        PaymentChannelTitleItem_()
            .withTitleId()
            .current(_paymentChannels.size == 1)
            .also { add(it) }

        // Horizontal channel list hosted inside a group model
        val channelsGroup = GroupModel_()
        channelsGroup.id("paymentChannelsList")
        channelsGroup.layout(R.layout.nested_scroll_host_group)
        channelsGroup.carouselNoSnapBuilder {
            id("carouselNoSnap")
            paddingDp(0)
            // The decoration gets the same list that the loop below adds, so its last-index check
            // matches the final carousel item.
            itemDecoration(ChannelSpacingDecoration(_paymentChannels))
            _paymentChannels.forEach { channel ->
                PaymentChannelItem_()
                    .withStringId("paymentChannelItem ${channel.channelName}")
                    .paymentChannel(channel)
                    .apply {
                        // When the only SKU is a fuel bag, every channel item gets
                        // setOrderTypeDefault. This is the same case that shows the fuel bag row
                        // instead of the SKU list further down.
                        if (this@PaymentDialogController.skus.size == 1) {
                            if (this@PaymentDialogController.skus[0].product.type == PurchaseProduct.ProductType.FUELBAG) {
                                setOrderTypeDefault()
                            }
                        }
                    }
                    .selected(this@PaymentDialogController.currentSelectedChannel == channel.channelName)
                    .hideSelectedIcon(_paymentChannels.size == 1)
                    .onChannelSelected { channelName ->
                        this@PaymentDialogController.onItemClicked(15, channelName)
                    }
                    .also { add(it) }
            }
        }
        add(channelsGroup)

        // A single fuel bag SKU replaces the SKU title and rows with one dedicated row. Any other
        // combination lists every SKU.
        if (!(skus.size == 1 && skus[0].product.type == PurchaseProduct.ProductType.FUELBAG)) {
            PaymentSkuListTitleItem_()
                .withSkuListTitleId()
                .also { add(it) }
            skus.forEach { productSku ->
                SkuItemModel()
                    .id("paymentSkuItem ${productSku.product.id} $currentSelectedChannel")
                    .sku(productSku)
                    .listener {
                        // SKU rows bypass onItemClicked and call the listener directly with code
                        // 13 and the value the row's listener supplies.
                        epoxyOnItemClickListener?.onClick(13, it, null)
                    }.also { add(it) }
            }
        } else {
            PaymentFuelBagSkuItemModel()
                .useDefaultId()
                .setSku(skus[0])
                .setListener(PaymentDialogClickListener(this))
                .also { add(it) }
        }
        if (showFooter) {
            PaymentDialogFooterModel()
                .useDefaultId()
                .setListener {
                    // The footer reports code 27 with no extra.
                    onItemClicked(27)
                }
                .also { add(it) }
        }
    }

    internal fun onItemClicked(
        itemIndex: Int,
        extra: Any? = null,
        paymentChannelRich: String? = null,
    ) {
        epoxyOnItemClickListener?.onClick(itemIndex, extra, paymentChannelRich)
    }

    companion object {
        /** The fuel bag row's click: the single SKU is reported as code 13. */
        @JvmStatic
        fun onSkuButtonClicked(controller: PaymentDialogController, view: View) {
            // Index 0 exists here because the fuel bag row is only built when skus holds exactly
            // one entry.
            controller.onItemClicked(13, controller.skus[0])
        }
    }

    fun updateCurrentChannel(channel: String) {
        this.currentSelectedChannel = channel
        // The rebuild refreshes the selected flags on channel items and the ids of the SKU rows.
        requestModelBuild()
    }
}
