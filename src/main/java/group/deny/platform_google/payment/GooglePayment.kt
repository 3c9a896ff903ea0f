/*
 * Connects Google Play Billing to the app's PaymentListener. Queries start on the shared
 * BillingClient, and purchase results come back in onPurchasesUpdated, where each response code is
 * turned into a PurchaseResult. Consumption is split between acknowledgePurchase and
 * onConsumeResponse, which share pendingSkus, so a token must be recorded before its consume
 * response arrives for the listener to hear about it. launchPurchaseFlow uses cached details from
 * skuDetailsMap when they are there and otherwise asks the client for them first. Each outcome
 * reaches the app only if a listener has been set.
 */
package group.deny.platform_google.payment

import androidx.fragment.app.Fragment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import group.deny.platform_api.payment.model.ActionStatus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import zd.PaymentListener

import payment.ConsumeResult
import payment.PurchaseInfo
import payment.PurchaseResult

class GooglePayment(val billingClient: BillingClient) : BillingService, ConsumeResponseListener {

  /**
   * sku id -> sku details
   */
  val skuDetailsMap = mutableMapOf<String, SkuDetails>()

  /**
   * purchase token -> sku id
   */
  private val pendingSkus = mutableMapOf<String, String>()

  private val publishSubject = PublishSubject.create<ConsumeResult>()

  /**
   * Nullable, so every callback below is dropped until setPaymentListener supplies a listener.
   */
  var listener: PaymentListener? = null

  override fun setPaymentListener(paymentListener: PaymentListener?) {
    listener = paymentListener
  }

  override fun querySubscriptions() {
    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, PurchaseQueryListener(BillingClient.SkuType.SUBS, this))
  }

  override fun queryInAppPurchases(hasSubsPurchase: Boolean) {
    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, PurchaseQueryListener(BillingClient.SkuType.INAPP, this))
  }

  /**
   * The Observable is cold: each subscription runs a new query through SkuDetailsSource, and
   * nothing runs before someone subscribes.
   */
  override fun queryProductDetails(skuType: Int, skuIds: ArrayList<String>): Observable<List<SkuDetails>> {
    return Observable.create(SkuDetailsSource(skuIds, this, skuType))
  }

  override fun launchPurchaseFlow(fragment: Fragment, skuId: String, type: Int, orderId: String) {
    val skuDetails = skuDetailsMap[skuId]
    val client = billingClient
    // Without cached details the purchase can't launch yet, so the sku is queried and the order
    // id, fragment and sku id go to the response handler.
    if (skuDetails == null) {
      // 2 marks a subscription, anything else an in-app product
      client.querySkuDetailsAsync(
        SkuDetailsParams.newBuilder()
          .setSkusList(listOf(skuId))
          .setType(if (type == 2) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP)
          .build(),
        SkuDetailsResponseHandler(orderId, this, fragment, skuId)
      )
    } else {
      // The order id is sent as the account id, which onPurchasesUpdated reads back from
      // accountIdentifiers, falling back to an empty string when it is absent.
      client.launchBillingFlow(
        fragment.requireActivity(),
        BillingFlowParams.newBuilder()
          .setSkuDetails(skuDetails)
          .setObfuscatedAccountId(orderId)
          .build()
      )
    }
  }

  override fun acknowledgePurchase(purchaseToken: String, skuId: String) {
    // Recorded before consumeAsync so that onConsumeResponse can map the token back to its sku id.
    pendingSkus[purchaseToken] = skuId
    val params = ConsumeParams.newBuilder()
      .setPurchaseToken(purchaseToken)
      .build()
    billingClient.consumeAsync(params, this)
  }

  override fun onBillingServiceConnected() {

  }

  override fun onBillingServiceDisconnected() {

  }

  override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>) {
    when (result.responseCode) {
      BillingClient.BillingResponseCode.OK -> {
        if (purchases.isNotEmpty()) {
          for (purchase in purchases) {
            // Only purchased, unacknowledged items count as success, and each success reports just
            // skus[0]; the first item that fails this test sends one cancel and ends the loop, so
            // later items go unreported.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
              val obfuscated = PurchaseInfo(
                true,
                purchase.skus[0],
                purchase.purchaseToken,
                purchase.accountIdentifiers
                    ?.obfuscatedAccountId ?: ""
              )
              listener?.onPaymentCompleted(PurchaseResult(ActionStatus.SUCCESS, purchase.skus[0], obfuscated))
            } else {
              listener?.onPaymentCancelled()
              break
            }
          }
        } else {
          // An OK code with an empty purchase list is treated as a cancel.
          listener?.onPaymentCancelled()
        }
      }
      BillingClient.BillingResponseCode.USER_CANCELED -> {
        if (purchases.isNotEmpty()) {
          listener?.onPaymentCompleted(PurchaseResult(ActionStatus.USER_CANCEL, purchases[0].skus[0]))
        } else {
          listener?.onPaymentCompleted(PurchaseResult(ActionStatus.USER_CANCEL, ""))
        }
      }
      BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
        if (purchases.isNotEmpty()) {
          listener?.onPaymentCompleted(PurchaseResult(ActionStatus.PRODUCT_OWNED, purchases[0].skus[0]))
        } else {
          listener?.onPaymentCompleted(PurchaseResult(ActionStatus.PRODUCT_OWNED, ""))
        }
      }
      else -> {
        if (purchases.isNotEmpty()) {
          // Unmapped codes carry the raw code as an error tag, for example a code of 6 becomes
          // "gp_6".
          listener?.onPaymentCompleted(PurchaseResult(ActionStatus.UNKNOWN_ERROR, purchases[0].skus[0], null, null, "gp_${result.responseCode}"))
        } else {
          listener?.onPaymentCompleted(PurchaseResult(ActionStatus.UNKNOWN_ERROR, "", null, null, "gp_${result.responseCode}"))
        }
      }
    }
  }

  override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
      // A token that acknowledgePurchase never recorded produces no callback; a recorded token is
      // reported once and then removed, on failure as well as success.
      pendingSkus[purchaseToken]?.let { skuId ->
        listener?.onPaymentError(ConsumeResult(ActionStatus.SUCCESS, skuId))
        pendingSkus.remove(purchaseToken)
      }
    } else pendingSkus[purchaseToken]?.let { skuId ->
      listener?.onPaymentError(ConsumeResult(ActionStatus.UNKNOWN_ERROR, skuId))
      pendingSkus.remove(purchaseToken)
    }
  }
}
