/*
 * Implements the payment client on Google Play Billing: one BillingClient is built with this
 * object as its purchase and connection listener, and the calls are forwarded to a delegate chosen
 * at construction. onStart connects, a successful setup publishes readiness and queries in-app
 * purchases and subscriptions, a lost connection retries with growing delays, and onDestroy ends
 * the connection and disposes subscriptions. Product details from either delegate are turned into
 * SkuItems.
 */
package group.deny.platform_google.payment

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import group.deny.platform_api.payment.IPaymentClient
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import payment.SkuItem
import zd.PaymentListener

class GooglePlayPayment constructor(context: Context) :
    IPaymentClient(), PurchasesUpdatedListener, BillingClientStateListener {
  /** 最大的重连延迟 = 15分钟 */
  private val maxReconnectDelay: Long = 15 * 60 * 1000

  /**
   * Delay before the next reconnect attempt in milliseconds, doubled after each disconnect up to
   * maxReconnectDelay.
   */
  private var reconnectDelay: Long = 1000

  private val billingClient: BillingClient =
      BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()
  /**
   * The delegate is chosen once, while the object is built: an OK answer for PRODUCT_DETAILS
   * selects GooglePaymentService, and any other response code selects GooglePayment.
   */
  private val connectionDelegate: BillingService =
      if (billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode ==
          BillingResponseCode.OK) {
        GooglePaymentService(billingClient)
      } else {
        GooglePayment(billingClient)
      }

  override val platformName: String = "googleplay"

  /**
   * Emits only true: false values are filtered out and repeats are dropped, so a setup sequence
   * true, true, false, true reaches a subscriber as true, true. The subject keeps its last value,
   * so a late subscriber gets true at once if the last setup succeeded.
   */
  override val readyObservable: Observable<Boolean>
    get() = readySubject.hide().distinctUntilChanged().filter { it }

  private val readySubject = BehaviorSubject.create<Boolean>()

  override fun onStart(owner: LifecycleOwner) {
    billingClient.startConnection(this)
  }

  override fun onBillingSetupFinished(billingResult: BillingResult) {
    // The BillingClient is ready. You can query purchases here.
    val success = billingResult.responseCode == BillingResponseCode.OK
    // Failures are published too, so readySubject.value becomes false and onPause stops querying
    // again until a later setup succeeds.
    readySubject.onNext(success)
    if (success) {
      connectionDelegate.queryInAppPurchases(forceRefresh = false)
      connectionDelegate.querySubscriptions()
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    // While stopped, purchase callbacks reach no listener. onPause puts the stored one back.
    connectionDelegate.setPaymentListener(null)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    // 1.释放了链接
    billingClient.endConnection()
    // 2.取消了监听
    connectionDelegate.setPaymentListener(null)
    // 3.释放订阅
    disposables.dispose()
  }

  override fun restorePurchases() {
    connectionDelegate.queryInAppPurchases(true)
  }

  private val disposables: CompositeDisposable = CompositeDisposable()
  /**
   * Main-looper handler, so reconnect attempts run on the main thread.
   */
  private val handler: Handler = Handler(Looper.getMainLooper())

  private var paymentListener: PaymentListener? = null

  fun setPaymentListener(paymentListener: PaymentListener) {
    this.paymentListener = paymentListener
    connectionDelegate.setPaymentListener(paymentListener)
  }

  override fun onPause(owner: LifecycleOwner) {
    // Restores the listener cleared in onStop, as the purchase screen comes on top, so its result
    // reaches the page. If the client is already connected, the owned purchases are queried again,
    // as after the first connection.
    connectionDelegate.setPaymentListener(paymentListener)
    if (readySubject.value == true) {
      connectionDelegate.queryInAppPurchases(false)
      connectionDelegate.querySubscriptions()
    }
  }

  override fun onBillingServiceDisconnected() {
    // Example: the first retry waits 1000 ms, the next 2000, then 4000 and so on; after ten
    // disconnects the doubled value 1,024,000 is capped at 900,000, which is 15 minutes.
    handler.postDelayed({ billingClient.startConnection(this) }, reconnectDelay)
    reconnectDelay = (reconnectDelay * 2).coerceAtMost(maxReconnectDelay)
  }

  override fun connect() {
    connectionDelegate.onBillingServiceConnected()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The request code, result code and data are not passed on; the call only reaches the
    // delegate.
    connectionDelegate.onBillingServiceDisconnected()
  }

  override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
    // A null purchase list becomes empty, so the delegate always receives a list.
    connectionDelegate.onPurchasesUpdated(billingResult, list ?: arrayListOf())
  }

  override fun consumePurchase(purchaseToken: String, skuId: String) {
    connectionDelegate.acknowledgePurchase(purchaseToken, skuId)
  }

  override fun purchase(fragment: Fragment, skuId: String, requestCode: Int, orderId: String) {
    connectionDelegate.launchPurchaseFlow(fragment, skuId, requestCode, orderId)
  }

  override fun querySkuDetails(skuType: Int, skuIds: ArrayList<String>): Observable<List<SkuItem>> {
    // Either delegate's details (SkuDetails or ProductDetails) become store-neutral SkuItems.
    return connectionDelegate.queryProductDetails(skuType, skuIds).cast(List::class.java).map { list ->
      list.mapNotNull { details ->
        when (details) {
          is SkuDetails -> SkuItem(details.sku, details.priceCurrencyCode, details.price, details.priceAmountMicros)
          is ProductDetails -> {
            val oneTime = details.oneTimePurchaseOfferDetails
            val phase = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
            // A one-time offer price is used first; otherwise the price of the first pricing phase
            // of the first subscription offer is used, and a product with neither is dropped by
            // mapNotNull.
            when {
              oneTime != null -> SkuItem(details.productId, oneTime.priceCurrencyCode, oneTime.formattedPrice, oneTime.priceAmountMicros)
              phase != null -> SkuItem(details.productId, phase.priceCurrencyCode, phase.formattedPrice, phase.priceAmountMicros)
              else -> null
            }
          }
          else -> null
        }
      }
    }
  }
}
