/*
 * Implements the UserApi purchase calls on top of CoreStore by combining network requests with a
 * local purchase table. Completing a Google Play or HuaWei purchase defers a query callable until
 * subscription, records the purchase on success, resolves errors through SingleErrorResolver and
 * maps the outcome to a payment result. Order creation follows the same shape and also sends the
 * cached section. Tokens written by savePurchaseData are read back by getAuthToken and
 * getLocalProducts.
 */
package com.elritix.data

import app.model.PaymentResult as PayResult
import app.model.PaymentChannels
import app.model.PaymentOrder
import app.service.UserApi
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.transform.SingleRefreshBalanceTransformer
import com.elritix.domain.model.PurchaseProduct
import entity.PaymentOrderEntity as PurchaseRecord
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class PurchaseDataRepository(@JvmField val coreStore: CoreStore) : UserApi {

    /**
     * 30 minutes, which is 1,800,000 milliseconds.
     */
    @JvmField
    val cacheDuration = TimeUnit.MINUTES.toMillis(30)
    /**
     * 10 seconds, which is 10,000 milliseconds.
     */
    private val overdueDuration = TimeUnit.SECONDS.toMillis(10)

    override fun completeGooglePlay(
        packageName: String,
        sku: String,
        purchaseToken: String,
        signature: String?,
        secret: String?
    ): Single<PayResult?> {
        // The callable runs again on each subscription. Only this chain refreshes the balance
        // through SingleRefreshBalanceTransformer, and it subscribes on the io scheduler.
        return Single.defer(PurchaseQueryCallable(this, packageName, sku, purchaseToken, signature, secret)).
        doOnSuccess(CompleteGooglePlayRecordPurchase(this, sku)).
        compose(SingleErrorResolver()).
        compose(SingleRefreshBalanceTransformer(coreStore)).map(CompleteGooglePlayToPaymentResult)
            .subscribeOn(Schedulers.io())

    }


    override fun completeHuaWei(
        packageName: String,
        sku: String,
        purchaseToken: String,
        signature: String?,
        secret: String?,
        orderId: String?
    ): Single<PayResult?> {
        // This chain sets no scheduler and does no balance refresh, so it runs on whatever thread
        // subscribes to it.
        return Single.defer(PurchaseConsumeCallable(this, packageName, sku, purchaseToken, signature, secret, orderId)).
        doOnSuccess(CompleteHuaWeiRecordPurchase(this, sku, orderId)).
        compose(SingleErrorResolver()).
        map(CompleteHuaWeiToPaymentResult)

    }

    override fun getAuthToken(skuId: String, channel: String): String {
        val databaseStore = coreStore.databaseStore
        // An empty string stands for no matching token, so callers must test for emptiness, not
        // for null.
        return databaseStore.db.database.purchaseDao()
            .findToken(System.currentTimeMillis() - 86400, skuId, channel) ?: ""
    }

    override fun createOrder(
        skuId: String,
        channel: String,
        productType: Int,
        coupon: String?,
        paymentType: String,
        countryCode: String,
        payAmount: Int?,
        diamond: Int?
    ): Single<PaymentOrder?> {
        // The section is read from the cache on each call and is sent with the order.
        val section = coreStore.cacheStore.getSection()
        // On success, CreateOrderRecordPurchase records the order with its productType and skuId
        // before the error resolver and the mapper run.
        return coreStore.networkStore.api.createOrder(
                skuId,
                channel,
                productType,
                coupon,
                section,
                paymentType,
                countryCode,
                payAmount,
                diamond
            ).doOnSuccess(
                CreateOrderRecordPurchase(this, productType, skuId)
            )
            .compose(SingleErrorResolver()).map(CreateOrderToPaymentOrder)

    }


    /**
     * With LATEST backpressure, a slow subscriber receives only the newest channel list that the
     * loader emits. The mapping to PaymentChannels runs on the io thread that emits.
     */
    override fun getPaymentChannels(mark: String, forceUpdate: Boolean): Flowable<PaymentChannels> {
        return Flowable.create(
            PurchaseChannelLoader(this, mark, forceUpdate),
            BackpressureStrategy.LATEST
        ).subscribeOn(Schedulers.io())
            .map(ToPaymentChannels)

    }

    override fun getProductList(
        channel: String,
        source: String
    ): Single<List<PurchaseProduct>> {

        // Products always come from the network store, and nothing is cached at this point.
        return coreStore.networkStore
            .getProductList(channel, source)
            .compose(SingleErrorResolver())
            .map(ToPurchaseProductList)

    }

    override fun getLocalProducts(): ArrayList<PaymentOrder> {

        // Rows of orders not yet bought (or already verified) hold no purchase token: nothing to verify.
        val all = coreStore.databaseStore.db.database.purchaseDao().getAll().filter { it.purchaseToken.isNotEmpty() }
        // filter returns a List, so the capacity equals the number of kept rows; for example, 3
        // rows with tokens give a list with capacity 3.
        return all.mapTo(ArrayList(if (all is Collection<*>) all.size else 10)) {
            // Each order field is copied from the stored row, and the last argument is left empty.
            val paymentOrder = PaymentOrder(
                it.orderId,
                it.skuId,
                it.coin,
                it.premium,
                it.price,
                it.createTime,
                it.status,
                it.statusDesc,
                it.expiryTime,
                it.channel,
                ""
            )
            // The purchase token is returned in remark, so callers read it from there.
            paymentOrder.remark = it.purchaseToken
            paymentOrder
        }

    }

    /**
     * Hands the sku and channel to the database store's recordPurchase, and changes nothing else
     * in this class.
     */
    override fun removeRecentPurchase(skuId: String, channel: String) {
        coreStore.databaseStore.recordPurchase(skuId, channel)
    }

    /**
     * Example: if sku A on channel X is already stored and tempInvoice is null, only the token is
     * updated. If tempInvoice is "inv1", a new row is inserted even though a row already exists.
     */
    override fun savePurchaseData(skuId: String, purchaseToken: String, channel: String, tempInvoice: String?) {
        val purchaseDao = coreStore.databaseStore.db.database.purchaseDao()
        // A known purchase without a new invoice only gets its token updated; anything else is stored as a new record.
        if (purchaseDao.find(skuId, channel) != null && tempInvoice.isNullOrBlank()) {
            purchaseDao.updateToken(skuId, purchaseToken, channel)
        } else {
            // The channel and the token are stored in their columns, with the time of saving, so
            // getAuthToken can find a recent token; getLocalProducts returns it as remark. A null
            // invoice is stored as an empty string.
            purchaseDao.insert(PurchaseRecord(skuId, tempInvoice ?: "", createTime = System.currentTimeMillis(), channel = channel,
                purchaseToken = purchaseToken))
        }
    }


}
