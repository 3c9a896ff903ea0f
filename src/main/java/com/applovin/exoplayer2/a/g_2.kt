/*
 * Turns a Play Billing product-details response into a list of `ProductItem` values. That list is
 * sent exactly once to an RxJava emitter, which is then completed. After the list is emitted, the
 * client's product-details cache is replaced with the raw details. Subscriptions are priced from
 * their base-plan phase and collect discounted offers. One-time products are priced from their
 * single purchase offer. Separately, `invoke` sends the stored pair to `a_2.W` or `a_2.w`,
 * depending on the value of `a`.
 */
package com.applovin.exoplayer2.a

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import payment.SkuItem as ProductItem
import payment.SkuOffer as ProductOffer
import com.applovin.exoplayer2.ac
import group.deny.platform_google.payment.GooglePaymentService as ProductDetailsClient
import io.reactivex.ObservableEmitter

class g_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : com.applovin.exoplayer2.l.p.a<Any?>, ProductDetailsResponseListener {

    /**
     * Response code 0 is the billing library's OK code. Any other code emits an empty list, and
     * both paths end with `onComplete`.
     */
    override fun onProductDetailsResponse(f_: BillingResult, list: MutableList<ProductDetails>) {
        val it = b as ObservableEmitter<List<ProductItem>>
        val client = c as ProductDetailsClient

        if (f_.responseCode == 0) {
            list.toString()

            val event = ArrayList<ProductItem>(list.size)

            for (item in list) {
                val details = item as ProductDetails
                // This placeholder has an empty currency, an empty price and zero micros. It is
                // kept when no base phase or one-time offer is found, so the product still shows
                // up with its id but no price.
                var prod = ProductItem(
                    id = details.productId,
                    currency = "",
                    price = "",
                    microsPrice = 0L,
                    introductory = true
                )
                // "subs" is the billing library's subscription product type. Every other type goes
                // to the one-time branch.
                if (details.productType == "subs") {
                    var basePhase: ProductDetails.PricingPhase? = null
                    val events = ArrayList<ProductOffer>()
                    for (offer in details.subscriptionOfferDetails.orEmpty()) {
                        // Offers without an id describe the base plan
                        if (offer.offerId.isNullOrEmpty()) {
                            // Recurrence mode 1 is infinite recurring, which is the ongoing base
                            // price. Every id-less offer overwrites `basePhase`, even with null,
                            // so the last such offer decides the outcome.
                            basePhase =
                                offer.pricingPhases.pricingPhaseList.find { phase ->
                                    phase.recurrenceMode == 1
                                }
                        } else {
                            // Recurrence mode 2 is finite recurring, which is the discounted
                            // phase. An offer with no such phase is dropped.
                            val phase =
                                offer.pricingPhases.pricingPhaseList.find { candidate ->
                                    candidate.recurrenceMode == 2
                                }
                            if (phase != null) {
                                events.add(
                                    ProductOffer(
                                        offer.offerId ?: "",
                                        phase.formattedPrice,
                                        phase.priceAmountMicros
                                    )
                                )
                            }
                        }
                    }
                    // Without a base phase, the collected offers are thrown away and the
                    // placeholder remains. For example, a base plan plus one offer that has a
                    // finite phase gives `introductory = true` and one entry in `offers`.
                    basePhase?.let { phase ->
                        prod = ProductItem(
                            id = details.productId,
                            currency = phase.priceCurrencyCode,
                            price = phase.formattedPrice,
                            microsPrice = phase.priceAmountMicros,
                            introductory = events.isNotEmpty(),
                            isVersion5Subs = true,
                            offers = events
                        )
                    }
                } else {
                    // A non-subscription product with no one-time offer details keeps the
                    // placeholder.
                    val oneTimeOffer = details.oneTimePurchaseOfferDetails
                    if (oneTimeOffer != null) {
                        prod = ProductItem(
                            id = details.productId,
                            currency = oneTimeOffer.priceCurrencyCode,
                            price = oneTimeOffer.formattedPrice,
                            microsPrice = oneTimeOffer.priceAmountMicros,
                            isVersion5Subs = true
                        )
                    }
                }
                event.add(prod)
            }
            it.onNext(event)
            // The cache is cleared only after the list has been emitted. It ends up holding just
            // this response's products, and if two entries share an id, the later one wins.
            client.productDetailsCache.clear()
            for (item in list) {
                val details = item as ProductDetails
                val productDetailsCache = client.productDetailsCache
                val str = details.productId
                productDetailsCache[str] = details
            }
        } else {
            it.onNext(emptyList())
        }
        it.onComplete()
    }

    override fun invoke(p1: Any?) {
        // An `a` of 0 goes to `W` with `c` as `ac`. Any other value goes to `w` with `c` as
        // `com.applovin.exoplayer2.m.o`.
        when (this.a) {
            0 -> a_2.W(
                this.b as b.a?,
                this.c as ac?,
                p1 as b?
            )
            else -> a_2.w(
                this.b as b.a?,
                this.c as com.applovin.exoplayer2.m.o?,
                p1 as b?
            )
        }
    }
}
