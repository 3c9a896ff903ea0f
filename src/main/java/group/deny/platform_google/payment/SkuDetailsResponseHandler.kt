/*
 * Takes the SKU details answer for a single purchase request and either opens the Google Play
 * purchase screen for the first returned SKU or reports a failed PurchaseResult to the owner's
 * listener.
 */
package group.deny.platform_google.payment

import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import group.deny.platform_api.payment.model.ActionStatus
import payment.PurchaseResult

class SkuDetailsResponseHandler(
    private val orderId: String,
    private val owner: GooglePayment,
    private val fragment: Fragment,
    private val skuId: String
) : SkuDetailsResponseListener {
  /** 3.1 接收此异步回调通知 billingResult 和 List<SkuDetails> 是一个数组。满足上一条过滤的商品会被返回 */
  override fun onSkuDetailsResponse(billingResult: BillingResult, skuList: MutableList<SkuDetails>?) {
    // 3.2 取出你需要购买的那一个
    if (billingResult.responseCode == BillingResponseCode.OK) {
      val skuDetails = skuList?.firstOrNull()
      if (skuDetails != null) {

        // 4.3 构造“购买流程”用的请求参数
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setObfuscatedAccountId(orderId)
            .build()

        // 4.4 通知系统发起购买动作
        owner.billingClient.launchBillingFlow(fragment.requireActivity(), flowParams)
      } else {
        // An OK answer with no details and a non-OK answer both report UNKNOWN_ERROR with the code
        // gp_no_SKU, so the code alone does not tell them apart.
        owner.listener?.onPaymentCompleted(
          PurchaseResult(skuId = skuId, status = ActionStatus.UNKNOWN_ERROR, errorCode = "gp_no_SKU")
        )
      }
    } else {
      owner.listener?.onPaymentCompleted(
        PurchaseResult(skuId = skuId, status = ActionStatus.UNKNOWN_ERROR, errorCode = "gp_no_SKU")
      )
    }
  }
}
