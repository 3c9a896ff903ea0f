/*
 * Declares the billing operations a payment backend provides: purchase-update and connection
 * callbacks, consuming by token, purchase and product-detail queries, launching a purchase from a
 * fragment, and registering a listener for the results.
 */
package group.deny.platform_google.payment

import androidx.fragment.app.Fragment

import com.android.billingclient.api.Purchase

import com.android.billingclient.api.BillingResult
import io.reactivex.Observable

import java.util.ArrayList

import zd.PaymentListener

interface BillingService {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>)
    fun acknowledgePurchase(purchaseToken: String, skuId: String)
    fun querySubscriptions()
    fun queryInAppPurchases(forceRefresh: Boolean)
    fun launchPurchaseFlow(
        fragment: Fragment,
        skuId: String,
        skuType: Int,
        orderId: String
    )

    /**
     * The element type is left open, so an implementation may return a narrower Observable type
     * through a covariant override.
     */
    fun queryProductDetails(
        skuType: Int,
        skuIds: ArrayList<String>,
    ): Observable<*>

    fun setPaymentListener(paymentListener: PaymentListener?)

    fun onBillingServiceConnected()

    fun onBillingServiceDisconnected()
}
