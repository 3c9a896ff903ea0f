package group.deny.platform_google.payment

import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import group.deny.platform_api.payment.model.ActionStatus
import payment.PurchaseResult

/**
 * Receives the details GooglePaymentService asked for on a cache miss: they are cached and the
 * purchase flow is started again with them; no details report the purchase as failed.
 */
class ProductDetailsResponseHandler(
    private val orderId: String,
    private val owner: GooglePaymentService,
    private val fragment: Fragment,
    private val skuId: String
) : ProductDetailsResponseListener {
  override fun onProductDetailsResponse(billingResult: BillingResult, list: MutableList<ProductDetails>) {
    val details = list.firstOrNull()
    if (billingResult.responseCode == BillingResponseCode.OK && details != null) {
      owner.productDetailsCache[skuId] = details
      // The cache now holds the details, so the type argument is not used again.
      owner.launchPurchaseFlow(fragment, skuId, 0, orderId)
    } else {
      owner.listener?.onPaymentCompleted(
        PurchaseResult(ActionStatus.UNKNOWN_ERROR, skuId, errorCode = "gp_no_SKU")
      )
    }
  }
}
