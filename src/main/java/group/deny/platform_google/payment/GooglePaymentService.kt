/*
 * Drives Google Play Billing through a BillingClient and turns its callbacks into PaymentListener
 * events. A purchase starts in launchPurchaseFlow, which either launches the billing flow from
 * cached ProductDetails or first queries them through a handler. Play then delivers the outcome to
 * onPurchasesUpdated, which maps the response code to a single listener call. Consuming goes
 * through acknowledgePurchase, which records the token's sku id so that the asynchronous
 * onConsumeResponse can report the result for that sku. Purchase and product queries are handed to
 * loader and subscribe objects that receive this service as owner.
 */
package group.deny.platform_google.payment

import androidx.fragment.app.Fragment

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.elritix.data.PurchaseChannelLoader

import group.deny.platform_api.payment.model.ActionStatus

import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.LinkedHashMap

import payment.ConsumeResult
import payment.PurchaseInfo
import payment.PurchaseResult

import zd.PaymentListener

class GooglePaymentService(val billingClient: BillingClient) : BillingService,
    ConsumeResponseListener {

    /**
     * ProductDetails keyed by product id; launchPurchaseFlow launches at once on a hit, and on a
     * miss it sends a query to ProductDetailsResponseHandler.
     */
    val productDetailsCache = LinkedHashMap<String, ProductDetails>()
    var listener: PaymentListener? = null

    /**
     * toToken -> SkuId Mapping
     */
    val skuIdByToken = LinkedHashMap<String, String>()

    init {
        PublishSubject.create<Any>()
    }

    /**
     * Consumes the purchase rather than only acknowledging it, so a one-time product can be bought
     * again; the token-to-sku entry is stored before the call so onConsumeResponse can find it.
     */
    override fun acknowledgePurchase(purchaseToken: String, skuId: String) {
        skuIdByToken[purchaseToken] = skuId
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // This class is the ConsumeResponseListener, so the result arrives on onConsumeResponse.
        billingClient.consumeAsync(params, this)
    }

    override fun launchPurchaseFlow(
        fragment: Fragment,
        skuId: String,
        skuType: Int,
        orderId: String,
    ) {
        // The query handler receives the order id, fragment and sku, everything needed to continue
        // the purchase once the details arrive.
        val productDetails = productDetailsCache[skuId]
        if (productDetails == null) {
            //没有库存就尝试从google拉一下
            val productBuilder = QueryProductDetailsParams.Product.newBuilder()
            productBuilder.setProductId(skuId)
            // 2 is the subscription sku type
            productBuilder.setProductType(if (skuType == 2) "subs" else "inapp")
            val product = productBuilder.build()
            val productListBuilder = QueryProductDetailsParams.newBuilder()
            productListBuilder.setProductList(listOf(product))
            val queryProductDetailsParams = productListBuilder.build()
            billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                ProductDetailsResponseHandler(orderId, this, fragment, skuId)
            )
        } else {
            val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            paramsBuilder.setProductDetails(productDetails)
            // The offer token is set only for a subscription with offers; the library's build()
            // requires it there.
            productDetails.subscriptionOfferDetails?.firstOrNull()?.let {
                paramsBuilder.setOfferToken(it.offerToken)
            }
            // Only one product is bought per flow.
            val productDetailsParamsList = listOf(paramsBuilder.build())
            val flowBuilder = BillingFlowParams.newBuilder()
            flowBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
            flowBuilder.setObfuscatedAccountId(orderId)
            val billingFlowParams = flowBuilder.build()
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            billingClient.launchBillingFlow(fragment.requireActivity(), billingFlowParams)
        }
    }

    override fun querySubscriptions() {
        // Each query gets its own loader tagged with the product type and this service;
        // subscriptions always pass false for the refresh flag, while queryInAppPurchases passes
        // the caller's value.
        val listener = PurchaseChannelLoader("subs", this, false)
        billingClient.queryPurchasesAsync("subs", listener)
    }

    override fun queryInAppPurchases(forceRefresh: Boolean) {
        val listener = PurchaseChannelLoader("inapp", this, forceRefresh)
        billingClient.queryPurchasesAsync("inapp", listener)
    }

    override fun queryProductDetails(
        skuType: Int,
        skuIds: ArrayList<String>,
    ): ObservableCreate<List<ProductDetails>> {
        // Nothing is queried until something subscribes; ObservableCreate runs the
        // SkuDetailsSubscribe source once per subscription, so each subscriber triggers its own
        // call.
        return ObservableCreate(
            SkuDetailsSubscribe(
                skuList = skuIds,
                owner = this,
                skuType = skuType
            )
        )
    }

    /**
     * Passing null detaches the listener; every callback is made through ?., so results are then
     * dropped without error.
     */
    override fun setPaymentListener(paymentListener: PaymentListener?) {
        this.listener = paymentListener
    }

    override fun onBillingServiceConnected() {

    }

    override fun onBillingServiceDisconnected() {

    }

    /**
     * Reports a ConsumeResult through the listener's onPaymentError callback, with SUCCESS for
     * response code 0 and UNKNOWN_ERROR for any other code, carrying the sku id stored by
     * acknowledgePurchase; a token with no stored entry produces no callback.
     */
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        if (result.responseCode == 0) {
            val outTradeNo = skuIdByToken[purchaseToken]
            outTradeNo?.let {
                listener?.onPaymentError(
                    ConsumeResult(
                        ActionStatus.SUCCESS, outTradeNo
                    )
                )
            }
        } else {
            val outTradeNo = skuIdByToken[purchaseToken]
            outTradeNo?.let {
                listener?.onPaymentError(
                    ConsumeResult(
                        ActionStatus.UNKNOWN_ERROR, outTradeNo
                    )
                )
            }
        }
    }

    /**
     * Makes exactly one listener call per update, for example: code 0 with an empty list calls
     * onPaymentCancelled, code 7 gives PRODUCT_OWNED, and code 3 gives UNKNOWN_ERROR with
     * errorCode "gp_3".
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>) {
        purchases.toString()
        when (result.responseCode) {
            // OK
            0 -> {
                if (purchases.isNotEmpty()) {
                    // Both branches return, so only the first purchase in the list is examined and
                    // the rest get no callback.
                    for (purchase in purchases) {
                        // isAcknowledged defaults to true, so a purchase whose JSON lacks
                        // "acknowledged" is treated as acknowledged and ends as a cancel.
                        if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
                            // purchaseState 1 is PURCHASED in Play Billing; only the purchase's
                            // first product id is used.
                            val productId = purchase.products[0]
                            val token = purchase.purchaseToken
                            // Falls back to an empty string when the account identifiers or the id are missing.
                            val channel = purchase.accountIdentifiers?.obfuscatedAccountId.orEmpty()
                            // The result reports isAcknowledge as true, and its orderId is the
                            // account id set in launchPurchaseFlow, or an empty string when that
                            // is missing.
                            listener?.onPaymentCompleted(
                                PurchaseResult(
                                    status = ActionStatus.SUCCESS,
                                    skuId = purchase.products[0],
                                    purchaseInfo = PurchaseInfo(
                                        isAcknowledge = true,
                                        purchaseToken = token,
                                        orderId = channel,
                                        skuId = productId
                                    )
                                )
                            )
                            return
                        } else {
                            //未支付成功丢弃此次购买记录
                            purchase.toString()
                            // A pending or already acknowledged purchase also ends here.
                            listener?.onPaymentCancelled()
                            return
                        }
                    }
                } else {
                    // An OK response with no purchases is treated as a cancel.
                    listener?.onPaymentCancelled()
                }
            }
            // FEATURE_NOT_SUPPORTED, SERVICE_DISCONNECTED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE
            -2, -1, 2, 3 -> {
                // The sku comes from the first product of the first purchase when a purchase
                // exists, otherwise it is an empty string; the branches below follow the same
                // rule.
                if (purchases.isNotEmpty()) {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.UNKNOWN_ERROR,
                            skuId = purchases[0].products[0],
                            errorCode = "gp_${result.responseCode}"
                        )
                    )
                } else {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.UNKNOWN_ERROR,
                            skuId = "",
                            errorCode = "gp_${result.responseCode}"
                        )
                    )
                }
            }
            // ITEM_ALREADY_OWNED
            7 -> {
                if (purchases.isNotEmpty()) {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.PRODUCT_OWNED, skuId = purchases[0].products[0]
                        )
                    )
                } else {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.PRODUCT_OWNED, skuId = ""
                        )
                    )
                }
            }
            // USER_CANCELED
            1 -> {
                if (purchases.isNotEmpty()) {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.USER_CANCEL, skuId = purchases[0].products[0]
                        )
                    )
                } else {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.USER_CANCEL, skuId = ""
                        )
                    )
                }
            }
            else -> {
                // Any unlisted code reports UNKNOWN_ERROR with the code in errorCode, so code 6
                // gives "gp_6".
                if (purchases.isNotEmpty()) {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.UNKNOWN_ERROR,
                            skuId = purchases[0].products[0],
                            errorCode = "gp_${result.responseCode}"
                        )
                    )
                } else {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.UNKNOWN_ERROR,
                            skuId = "",
                            errorCode = "gp_${result.responseCode}"
                        )
                    )
                }
            }
        }
    }
}
