package app.framework.common.ui.payment.dialog

import group.deny.platform_api.payment.IPaymentClient

class DirectPayFetchProductsSubscriber(
  private val client: IPaymentClient,
  private val model: PaymentDialogViewModel
): Function1<Boolean, Unit> {
  /**
   * The ready flag is ignored. Product details are always fetched for the model's skuId.
   */
  override fun invoke(ready: Boolean) {
    client.querySkuDetails(0, arrayListOf(model.skuId)).subscribe()
  }
}
