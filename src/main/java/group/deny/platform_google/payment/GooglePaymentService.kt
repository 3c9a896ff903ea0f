package group.deny.platform_google.payment

import androidx.fragment.app.Fragment

import com.android.billingclient.api.Purchase
import com.applovin.impl.mediation.debugger.ui.a.i_2
import com.google.android.gms.internal.play_billing.zzm
import com.elritix.data.PurchaseChannelLoader

import group.deny.platform_api.payment.model.ActionStatus

import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.LinkedHashMap

import l3.h_2
import l3.j_2
import l3.n_2

import payment.ConsumeResult
import payment.PurchaseInfo
import payment.PurchaseResult

import zd.PaymentListener

/**
 * Purchase, acknowledge and query results are reported only through listener; while it is null
 * they are dropped.
 */
class GooglePaymentService(val billingClient: l3.c_2) : BillingService,
    h_2 {

    val productDetailsCache = LinkedHashMap<String, j_2>()
    var listener: PaymentListener? = null

    /**
     * toToken -> SkuId Mapping
     */
    val skuIdByToken = LinkedHashMap<String, String>()

    init {
        PublishSubject.create<Any>()
    }

    override fun acknowledgePurchase(purchaseToken: String, skuId: String) {
        // Recorded before the request so the callback c can map the token back to its sku; tokens
        // not recorded here are never reported.
        skuIdByToken[purchaseToken] = skuId
        l3.g_2.a_2()
        val params = l3.g_2()
        params.a = purchaseToken
        billingClient.a(params, this)
    }

    override fun launchPurchaseFlow(
        fragment: Fragment,
        skuId: String,
        skuType: Int,
        orderId: String,
    ) {
        val productDetails = productDetailsCache[skuId]
        // On a cache miss nothing launches here; the query result and the order, fragment and sku
        // go to the i_2 callback instead.
        if (productDetails == null) {
            //没有库存就尝试从google拉一下
            val productBuilder = n_2.b_2.a_2()
            productBuilder.a = skuId
            // 2 is the subscription sku type
            productBuilder.b = if (skuType == 2) "subs" else "inapp"
            val product = productBuilder.a()
            val productListBuilder = n_2.a_2()
            productListBuilder.a(listOf(product))
            val queryProductDetailsParams = n_2(productListBuilder)
            billingClient.c(
                queryProductDetailsParams,
                i_2(orderId, this, fragment, skuId)
            )
        } else {
            val paramsBuilder = l3.e_2.b_2.a_2()
            paramsBuilder.a = productDetails
            // The offer token is set only when a() is non-null; otherwise b stays unset when the
            // second check runs.
            if (productDetails.a() != null) {
                paramsBuilder.b = productDetails.a()!!.d
            }
            zzm.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
            zzm.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.")
            val productDetailsParamsList = listOf(l3.e_2.b_2(paramsBuilder))
            val flowBuilder = l3.e_2.a_2()
            flowBuilder.b = ArrayList(productDetailsParamsList)
            // The order id goes with the flow params so it can be matched with the purchase later.
            flowBuilder.a = orderId
            val billingFlowParams = flowBuilder.a()
            // requireActivity throws if the fragment is no longer attached to an activity.
            billingClient.b(fragment.requireActivity(), billingFlowParams)
        }
    }

    override fun querySubscriptions() {
        // Subscriptions are always queried without a forced refresh.
        val listener = PurchaseChannelLoader("subs", this, false)
        billingClient.k("subs", listener)
    }

    override fun queryInAppPurchases(forceRefresh: Boolean) {
        val listener = PurchaseChannelLoader("inapp", this, forceRefresh)
        billingClient.k("inapp", listener)
    }

    override fun queryProductDetails(
        skuType: Int,
        skuIds: ArrayList<String>,
    ): ObservableCreate<Any> {
        // ObservableCreate runs SkuDetailsSubscribe again for each subscriber, so every
        // subscription sends a new query.
        return ObservableCreate(
            SkuDetailsSubscribe(
                skuIds = skuIds,
                listener = this,
                skuType = skuType
            )
        )
    }

    override fun setPaymentListener(paymentListener: PaymentListener?) {
        this.listener = paymentListener
    }

    override fun onBillingServiceConnected() {

    }

    override fun onBillingServiceDisconnected() {

    }

    override fun c(result: l3.f_2, purchaseToken: String) {
        // Code 0 is reported as SUCCESS and any other code as UNKNOWN_ERROR, both keyed by the
        // recorded sku.
        if (result.a == 0) {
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

    override fun onPurchasesUpdated(result: l3.f_2, purchases: List<Purchase>) {
        purchases.toString()
        when (result.a) {
            // OK
            0 -> {
                if (purchases.isNotEmpty()) {
                    // Both branches return, so only the first purchase in the list is ever
                    // examined.
                    for (purchase in purchases) {
                        // optBoolean defaults to true, so a purchase whose JSON lacks
                        // "acknowledged" is treated as acknowledged and ends as a cancel.
                        if (purchase.b() == 1 && !purchase.c.optBoolean(
                                "acknowledged", true
                            )
                        ) {
                            // Only the first product of a purchase is reported.
                            val productId = purchase.products[0]
                            val token = purchase.purchaseToken
                            // Falls back to an empty string when a() or its value is null.
                            val channel = (purchase.a()?.value as String?).orEmpty()
                            listener?.onPaymentCompleted(
                                PurchaseResult(
                                    status = ActionStatus.SUCCESS,
                                    resultMessage = purchase.products[0],
                                    purchaseInfo = PurchaseInfo(
                                        isAcknowledge = true,
                                        purchaseToken = token,
                                        channel = channel,
                                        skuId = productId
                                    )
                                )
                            )
                            return
                        } else {
                            //未支付成功丢弃此次购买记录
                            purchase.toString()
                            listener?.onPaymentCancelled()
                            return
                        }
                    }
                } else {
                    // An OK result with no purchases is reported as a cancel, not as a completion.
                    listener?.onPaymentCancelled()
                }
            }
            // FEATURE_NOT_SUPPORTED, SERVICE_DISCONNECTED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE
            -2, -1, 2, 3 -> {
                if (purchases.isNotEmpty()) {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.UNKNOWN_ERROR,
                            resultMessage = purchases[0].products[0],
                            errorCode = "gp_${result.a}"
                        )
                    )
                } else {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.UNKNOWN_ERROR,
                            resultMessage = "",
                            errorCode = "gp_${result.a}"
                        )
                    )
                }
            }
            // ITEM_ALREADY_OWNED
            7 -> {
                if (purchases.isNotEmpty()) {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.PRODUCT_OWNED, resultMessage = purchases[0].products[0]
                        )
                    )
                } else {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.PRODUCT_OWNED, resultMessage = ""
                        )
                    )
                }
            }
            // USER_CANCELED
            1 -> {
                if (purchases.isNotEmpty()) {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.USER_CANCEL, resultMessage = purchases[0].products[0]
                        )
                    )
                } else {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.USER_CANCEL, resultMessage = ""
                        )
                    )
                }
            }
            else -> {
                if (purchases.isNotEmpty()) {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.UNKNOWN_ERROR,
                            resultMessage = purchases[0].products[0],
                            errorCode = "gp_${result.a}"
                        )
                    )
                } else {
                    listener?.onPaymentCompleted(
                        PurchaseResult(
                            status = ActionStatus.UNKNOWN_ERROR,
                            resultMessage = "",
                            errorCode = "gp_${result.a}"
                        )
                    )
                }
            }
        }
    }
}
