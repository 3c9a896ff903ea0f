/*
 * Declares payment calls: completing store purchases, creating orders, reading payment channels
 * and products, and saving or removing purchase records. Purchase completion and order creation
 * return Singles of nullable results, so a successful call can still carry null. getAuthToken,
 * getLocalProducts, removeRecentPurchase and savePurchaseData return directly, with no Rx type.
 */
package app.service

import com.elritix.data.PurchaseDataRepository
import app.model.PaymentChannels
import com.elritix.domain.model.PurchaseProduct
import app.model.PaymentOrder
import app.model.PaymentResult
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap

interface UserApi {
    /**
     * signature and secret may be null; packageName, sku and purchaseToken may not.
     */
    fun completeGooglePlay(
        packageName: String,
        sku: String,
        purchaseToken: String,
        signature: String?,
        secret: String?
    ): Single<PaymentResult?>
    fun getAuthToken(skuId: String, channel: String): String
    /**
     * Takes the same arguments as completeGooglePlay, plus a nullable orderId.
     */
    fun completeHuaWei(
        packageName: String,
        sku: String,
        purchaseToken: String,
        signature: String?,
        secret: String?,
        orderId: String?
    ): Single<PaymentResult?>
    /**
     * payAmount and diamond are the only nullable Int values, and coupon is the only nullable
     * String.
     */
    fun createOrder(
        skuId: String,
        channel: String,
        productType: Int,
        coupon: String?,
        paymentType: String,
        countryCode: String,
        payAmount: Int?,
        diamond: Int?
    ): Single<PaymentOrder?>
    /**
     * As a Flowable, this can deliver channels more than once. forceUpdate is passed as given.
     */
    fun getPaymentChannels(mark: String, forceUpdate: Boolean): Flowable<PaymentChannels>
    fun getProductList(channel: String, source: String): Single<List<PurchaseProduct>>
    fun getLocalProducts(): ArrayList<PaymentOrder>
    fun removeRecentPurchase(skuId: String, channel: String)
    /**
     * tempInvoice may be null, but the other three are required. skuId and channel match the pair
     * taken by removeRecentPurchase.
     */
    fun savePurchaseData(skuId: String, purchaseToken: String, channel: String, tempInvoice: String?)

    /**
     * createOrderWithDefaults forwards its six arguments to repository.createOrder in the same
     * order, unchanged. It returns that result typed as Single<*>.
     */
    object UserApiDefaults {
        // The last two arguments are left at null.
        @JvmStatic
        fun createOrderWithDefaults(
            repository: PurchaseDataRepository,
            productId: String,
            channel: String,
            quantity: Int,
            currency: String,
            price: String,
            token: String
        ): Single<*> =
            repository.createOrder(productId, channel, quantity, currency, price, token, null, null)
    }
}
