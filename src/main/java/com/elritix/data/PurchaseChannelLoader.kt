/*
 * Plays one of two roles, chosen by the constructor. As a Flowable source, subscribe first emits
 * cached payment channels for the current user and store, then either completes because the cache
 * is still fresh, or fetches from the API, rewrites the cache and emits the fresh result. As a
 * billing listener, it turns Google Play purchases into PurchaseInfo values and passes them to the
 * payment service's listener.
 */
package com.elritix.data

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.elritix.common.transform.ResolvedErrors
import com.google.android.play.core.assetpacks.z0_2
import com.elritix.data.network.model.PaymentChannelsModel
import com.elritix.data.network.model.PaymentChannelsModelJsonAdapter
import group.deny.platform_google.payment.GooglePaymentService
import payment.PurchaseInfo

/**
 * Acts as a channel source through subscribe and as a purchases listener through
 * onQueryPurchasesResponse; which one works
 * depends on the constructor used.
 */
class PurchaseChannelLoader : io.reactivex.FlowableOnSubscribe<PaymentChannelsModel>, PurchasesResponseListener {
    /**
     * Holds a different type per constructor: onQueryPurchasesResponse casts it to GooglePaymentService and b to
     * PurchaseDataRepository, so the other call throws ClassCastException.
     */
    @JvmField val owner: Any
    /**
     * In the subscribe role this is the suffix of the cache keys. In the listener role it picks
     * the listener callback: "inapp" or "subs".
     */
    @JvmField val mark: String
    /**
     * When true, a fresh cache is ignored and a network error always reaches the subscriber.
     */
    @JvmField val forceRefresh: Boolean

    /**
     * This constructor is for the subscribe role.
     */
    constructor(owner: PurchaseDataRepository, mark: String, forceRefresh: Boolean) {
        this.owner = owner
        this.mark = mark
        this.forceRefresh = forceRefresh
    }

    /**
     * This constructor is for the listener role; note that the argument order differs from the
     * other constructor.
     */
    constructor(mark: String, owner: GooglePaymentService, forceRefresh: Boolean) {
        this.mark = mark
        this.owner = owner
        this.forceRefresh = forceRefresh
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        val service = owner as GooglePaymentService
        // Only an OK response yields purchases. Any other code delivers an empty list, not an
        // error.
        val completedPurchases = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Pending and other non-purchased states are dropped. Only the first product id is
            // kept, and a missing account identifier becomes an empty string.
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.map {
                PurchaseInfo(
                    it.isAcknowledged,
                    it.products[0],
                    it.purchaseToken,
                    it.accountIdentifiers?.obfuscatedAccountId ?: ""
                )
            }.also { it.toString() }
        } else {
            emptyList()
        }
        // Any other mark, or a null listener, means no callback is made.
        when (mark) {
            "inapp" -> {
                service.listener?.onChargesFailed(completedPurchases)
            }
            "subs" -> {
                service.listener?.onPaymentsCleared(completedPurchases)
            }
        }
        purchases.size
    }

    override fun subscribe(emitter: io.reactivex.FlowableEmitter<PaymentChannelsModel>) {
        val repository = owner as PurchaseDataRepository
        val storeString = mark
        val store = repository.coreStore
        val cacheStore = store.cacheStore
        val userId = store.userId.toString()

        // For example, userId 42 and mark "inapp" give the key "payment_channel_42_inapp". The
        // timestamp for it is stored under "payment_channel_time_42_inapp".
        val key = "payment_channel_" + userId + "_" + storeString
        val cacheString = cacheStore.getString(key, "")

        // A blank cache gives time 0 and null data. A cache string that parses to null still gives
        // an empty model, so data is non-null.
        val (cacheTime, data) = if (cacheString.isBlank()) {
            Pair(0L, null)
        } else {
            val milis = cacheStore.getLong("payment_channel_time_" + userId + "_" + storeString)
            val json = PaymentChannelsModelJsonAdapter(cacheStore.client.moshi()).fromJson(cacheString)
            Pair(milis, json ?: PaymentChannelsModel())
        }

        // An empty cached model is not emitted, but it still counts as cached data for the
        // freshness and error checks below.
        if (data?.channels?.isNotEmpty() == true) {
            emitter.onNext(data)
        }

        // A still-fresh cache is enough unless a refresh is forced; otherwise ask the server.
        if (z0_2.e(cacheTime)
            && cacheTime + repository.cacheDuration >= System.currentTimeMillis()
            && data != null
            && !forceRefresh
        ) {
            // For example, a cache written at 1,000,000 ms with a cacheDuration of 3,600,000 stays
            // fresh until 4,600,000 ms.
            emitter.onComplete()
        } else {
            // The request runs only when the cache is missing or stale, or when a refresh is
            // forced.
            val single = ResolvedErrors.resolving(repository.coreStore.networkStore.api.getPaymentChannels())
            // On success, the JSON and timestamp are written under the same keys that subscribe
            // reads, so the next subscription can use them.
            val cached = io.reactivex.internal.operators.single.SingleDoOnSuccess(
                single,
                MultiFunctionAdapter(3) { channels: PaymentChannelsModel ->
                    val cache = repository.coreStore.cacheStore
                    // The user id is read again here, when the response arrives.
                    val uid = repository.coreStore.userId.toString()
                    cache.putString(
                        "payment_channel_" + uid + "_" + storeString,
                        PaymentChannelsModelJsonAdapter(cache.client.moshi()).toJson(channels)
                    )
                    cache.putLong(System.currentTimeMillis(), "payment_channel_time_" + uid + "_" + storeString)
                    emitter.onNext(channels)
                    emitter.onComplete()
                }
            )
            // With usable cached data and no forced refresh, a failed fetch simply completes, and
            // any cached channels have already been emitted.
            val handled = io.reactivex.internal.operators.single.SingleDoOnError(
                cached,
                MultiFunctionAdapter(4) { error: Throwable ->
                    if (data == null || forceRefresh) {
                        emitter.onError(error)
                    } else {
                        emitter.onComplete()
                    }
                }
            )
            // The error is swallowed here only after the emitter has handled it. The returned
            // Disposable is not kept, so the request runs independently of the subscriber.
            io.reactivex.internal.operators.completable.CompletableOnErrorComplete(
                io.reactivex.internal.operators.completable.CompletableFromSingle(handled), io.reactivex.internal.functions.Functions.alwaysTrue()
            ).subscribe()
        }
    }
}
