/*
 * Turns a purchase query answer into PurchaseInfo records and passes them to the owner's listener,
 * choosing the callback by product type.
 */
package group.deny.platform_google.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import payment.PurchaseInfo

class PurchaseQueryListener(
    private val productType: String,
    private val owner: GooglePayment,
) : PurchasesResponseListener {
  override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>) {
    val list: List<PurchaseInfo> =
        if (billingResult.responseCode == BillingResponseCode.OK) {
          // Only purchases in the PURCHASED state are kept, and a failed query still delivers an
          // empty list.
          purchaseList
              .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
              .map {
                PurchaseInfo(
                    isAcknowledge = it.isAcknowledged,
                    skuId = it.skus[0],
                    purchaseToken = it.purchaseToken,
                    orderId = it.accountIdentifiers?.obfuscatedAccountId ?: "")
              }
        } else {
          emptyList()
        }
    // In-app results go to onChargesFailed and subscription results to onPaymentsCleared; any
    // other type, or a null listener, delivers nothing.
    if (productType == BillingClient.SkuType.INAPP) {
      owner.listener?.onChargesFailed(list)
    } else if (productType == BillingClient.SkuType.SUBS) {
      owner.listener?.onPaymentsCleared(list)
    }
  }
}
