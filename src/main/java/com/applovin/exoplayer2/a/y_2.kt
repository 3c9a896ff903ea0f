/*
 * Implements several unrelated callback interfaces from Firebase transport, Facebook, Play Billing
 * and Google Tasks. Each callback reads the two untyped fields, `a` and `b`, as different types.
 * The transport callbacks do two jobs: one records counts of dropped events, and the other loads a
 * batch of stored events together with their metadata from SQLite. The billing callback turns
 * legacy `SkuDetails` into `ProductItem` values, emits them once, then refreshes the client's map.
 * The `Task` continuation retries a messaging call on Android O and later when the task result is
 * 402. The remaining callbacks record a downloaded file or forward to `a_2.g0`.
 */
package com.applovin.exoplayer2.a

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import app.framework.common.ui.activitycenter.CombinedFunction
import app.framework.common.ui.bookdetail.CombinedContinuation
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsResponseListener
import payment.SkuItem as ProductItem
import payment.SkuOffer as ProductOffer
import com.android.billingclient.api.SkuDetails
import com.applovin.exoplayer2.ak
import com.facebook.appevents.ml.ModelManager
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.k_2
import exec.CombinedExecutor
import group.deny.platform_google.payment.GooglePayment as SkuDetailsClient
import io.reactivex.ObservableEmitter
import q5.g_2 as EventUploader
import r5.q_2 as EventStore
import t4.b_2 as Model
import java.io.File

class y_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?
) : com.applovin.exoplayer2.l.p.a<Any?>,
    com.facebook.appevents.internal.FileDownloadTask.Callback,
    com.facebook.internal.e0_2.a_2,
    SynchronizationGuard.CriticalSection<Any?>,
    EventStore.a_2<Any?, Any?>,
    Continuation<Any?, Any?>,
    SkuDetailsResponseListener {

    /**
     * `b` is read as a map from log source name to drop count. Each entry is recorded as a
     * dropped-event count with the reason `INVALID_PAYLOD`. The method returns null because it
     * produces no value.
     */
    override fun execute(): Any? {
        val ref = a as EventUploader
        val items = b as Map<*, *>

        for ((key, value) in items) {
            ref.i.recordLogEventDropped(
                (value as Int).toLong(),
                LogEventDropped.Reason.INVALID_PAYLOD,
                key as String
            )
        }
        return null
    }

    /**
     * Events are read in two queries: first at most `batchSize` events for this context, then all
     * metadata rows for the ids that were found.
     */
    override fun apply(p1: Any?): Any? {
        val store = a as EventStore
        val context = b as TransportContext
        val db = p1 as SQLiteDatabase
        val encoding = EventStore.defaultEncoding
        val res = ArrayList<PersistedEvent>()
        val contextId = EventStore.findContextId(db, context)
        // If the context has no stored row, the events query is skipped and `res` stays empty.
        if (contextId != null) {
            EventStore.L(
                db.query(
                    "events",
                    arrayOf(
                        "_id",
                        "transport_name",
                        "timestamp_ms",
                        "uptime_ms",
                        "payload_encoding",
                        "payload",
                        "code",
                        "inline",
                    ),
                    "context_id = ?",
                    arrayOf(contextId.toString()),
                    null,
                    null,
                    null,
                    store.config.batchSize().toString()
                ),
                o_2(store, 3, res, context)
            )
        }
        val metadata = HashMap<Long, Set<EventStore.b_2>>()
        // Builds an id list clause. For example, events 5, 7 and 9 produce `event_id IN (5,7,9)`.
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until res.size) {
            builder.append(res[i].id)
            if (i < res.size - 1) {
                builder.append(',')
            }
        }
        builder.append(')')
        EventStore.L(
            db.query(
                "event_metadata",
                arrayOf(
                    "event_id",
                    "name",
                    "value",
                ),
                builder.toString(),
                null,
                null,
                null,
                null
            ),
            CombinedFunction(metadata, 8)
        )
        // Replace each event that has metadata with a copy carrying it
        val iterator = res.listIterator()
        // Events without metadata are left as they are. `iterator.set` replaces the others in
        // place, so the row order from the query is kept.
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (!metadata.containsKey(event.id)) {
                continue
            }
            val eventBuilder = event.event.toBuilder()
            // For each metadata entry, its `a` and `b` values are passed to `addMetadata` on a
            // builder of the event.
            for (entry in metadata[event.id]!!) {
                eventBuilder.addMetadata(entry.a, entry.b)
            }
            iterator.set(PersistedEvent.create(event.id, event.transportContext, eventBuilder.build()))
        }
        return res
    }

    /**
     * This only sets `ruleFile` on the handler, replacing any earlier value.
     */
    override fun onComplete(f: File) {
        val slave = a as ModelManager.TaskHandler
        val model = b as Model?

        // The SDK's handler takes only its own Model type (the stand-in t4.b_2 is not one) and keeps
        // its follow-up step private, so the rule file is what can be handed to it.
        slave.ruleFile = f
    }

    override fun onSkuDetailsResponse(bes: BillingResult, list: MutableList<SkuDetails>?) {
        val it = a as ObservableEmitter<List<ProductItem>>
        val client = b as SkuDetailsClient

        // A null list is treated as empty, so the loops below do not fail.
        val skuDetails = list ?: emptyList<Any?>()
        if (bes.responseCode == 0) {
            list.toString()

            val list2 = ArrayList<ProductItem>(skuDetails.size)
            for (item in skuDetails) {
                val sku = item as SkuDetails
                // A non-empty introductory price adds exactly one offer, which has an empty id and
                // uses the introductory price and micros. Otherwise the offers list is empty.
                val introductory = sku.introductoryPrice.isNotEmpty()
                val zi = sku
                val productId = zi.sku
                val currencyCode = zi.priceCurrencyCode
                val price = zi.price
                val priceMicros = zi.priceAmountMicros
                val event: List<ProductOffer> = if (introductory) {
                    listOf(
                        ProductOffer(
                            "",
                            zi.introductoryPrice,
                            zi.introductoryPriceAmountMicros
                        )
                    )
                } else {
                    emptyList()
                }
                list2.add(
                    ProductItem(
                        productId,
                        currencyCode,
                        price,
                        priceMicros,
                        introductory,
                        false,
                        event
                    )
                )
            }

            it.onNext(list2)
            // The map is cleared only after `onNext`, then rebuilt from this response. If two SKUs
            // share an id, the later one wins.
            client.skuDetailsMap.clear()
            for (item in skuDetails) {
                val sku = item as SkuDetails
                val skuMap = client.skuDetailsMap
                val skuId = sku.sku
                skuMap[skuId] = sku
            }
        } else {
            it.onNext(emptyList())
        }
        it.onComplete()
    }

    override fun invoke(p1: Any?) {
        // Nullable casts let nulls through, and a value of the wrong type throws before `a_2.g0`
        // runs.
        a_2.g0(
            this.a as b.a?,
            this.b as ak?,
            p1 as b?
        )
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        val applicationContext = a as Context
        val intent = b as Intent

        val messagingState = k_2.c
        if (!PlatformVersion.isAtLeastO() || (task.result as Int) != 402) {
            return task
        }
        // For the 402 case, the call is repeated with the stored context and intent, and the
        // continuation runs on `CombinedExecutor(4)`.
        return k_2.a(applicationContext, intent)
            .continueWith(CombinedExecutor(4), CombinedContinuation(12))
    }
}
