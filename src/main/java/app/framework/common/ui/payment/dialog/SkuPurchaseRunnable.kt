/*
 * RxJava Action that, when run, asks the view model's repository to remove the recent purchase for
 * one SKU and channel pair.
 */
package app.framework.common.ui.payment.dialog

import io.reactivex.functions.Action

class SkuPurchaseRunnable(
    @JvmField val vm: PaymentDialogViewModel,
    @JvmField val skuId: String,
    @JvmField val channelCode: String,
) : Action {

    override fun run() {
        vm.repository.removeRecentPurchase(skuId, channelCode)
    }
}
