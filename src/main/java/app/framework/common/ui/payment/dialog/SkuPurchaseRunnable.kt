package app.framework.common.ui.payment.dialog

import me.a_2

/**
 * Keeps the SKU and channel from construction, so every run repeats the same completePurchase
 * call.
 */
class SkuPurchaseRunnable(
    @JvmField val vm: PaymentDialogViewModel,
    @JvmField val skuId: String,
    @JvmField val channelCode: String,
) : a_2 {

    override fun run() {
        vm.repository.completePurchase(skuId, channelCode)
    }
}
