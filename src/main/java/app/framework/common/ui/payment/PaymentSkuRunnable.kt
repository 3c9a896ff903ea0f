/*
 * An RxJava Action that, when run, removes the recent purchase for its SKU and channel.
 */
package app.framework.common.ui.payment

import io.reactivex.functions.Action

class PaymentSkuRunnable(private val viewModel: PaymentViewModel, private val skuId: String, private val channel: String): Action {

    override fun run() {
        viewModel.purchaseRepository.removeRecentPurchase(skuId, channel)
    }
}
