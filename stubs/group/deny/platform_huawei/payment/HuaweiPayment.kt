// Stand-in for the Huawei in-app payment client (the app's Huawei platform module and Huawei's
// IAP SDK are not available here). Written from the app's calls: it never connects, so no
// products load and nothing is restored, and every purchase answers unpaid.
package group.deny.platform_huawei.payment

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import group.deny.platform_api.payment.IPaymentClient
import group.deny.platform_api.payment.model.ActionStatus
import io.reactivex.Observable
import payment.ConsumeResult
import payment.PurchaseResult
import payment.SkuItem
import zd.PaymentListener

class HuaweiPayment(context: Context) : IPaymentClient() {
    private var paymentListener: PaymentListener? = null

    fun setPaymentListener(paymentListener: PaymentListener) {
        this.paymentListener = paymentListener
    }

    override val platformName: String = "huawei"

    /** Never ready: the store service is not there. */
    override val readyObservable: Observable<Boolean> = Observable.never()

    override fun connect() {}

    /** Nothing is owned. */
    override fun restorePurchases() {
        paymentListener?.onChargesFailed(emptyList())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /** Unpaid: the purchase fails at once. */
    override fun purchase(fragment: Fragment, skuId: String, requestCode: Int, orderId: String) {
        paymentListener?.onPaymentCompleted(
            PurchaseResult(ActionStatus.UNKNOWN_ERROR, skuId, errorCode = "hw_unavailable")
        )
    }

    override fun consumePurchase(purchaseToken: String, skuId: String) {
        paymentListener?.onPaymentError(ConsumeResult(ActionStatus.UNKNOWN_ERROR, skuId))
    }

    override fun querySkuDetails(productType: Int, productIds: ArrayList<String>): Observable<List<SkuItem>> =
        Observable.just(emptyList())
}
