/*
 * Converts PaymentOrderModel to and from a JSON object with eleven snake_case keys, using Moshi.
 * Reading matches each key by its index in options and decodes the value with one of four shared
 * adapters for Int, Double, Long or String. Each key found also clears one bit of a mask, and the
 * final mask picks either the plain constructor or the reflective defaults constructor, which is
 * looked up once and then cached. Writing always emits all eleven keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName")
class PaymentOrderModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentOrderModel>() {
    /**
     * The defaults constructor, cached on the first read that lacks a key; volatile so other
     * threads see it once set, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentOrderModel>? = null

    /**
     * Each name's position is the index selectName returns, the when branch that handles it and
     * the mask bit 1 shl index it clears, so reordering names breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order_coin", "order_premium",
        "order_fee", "order_create", "order_id", "order_status", "order_status_desc",
        "expiry_time", "product_id", "channel_code", "paypal_url")

    /**
     * One adapter per value type is shared by every property of that type; the last argument only
     * labels lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "coin")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "price")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "createTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): PaymentOrderModel {
        // Zero and null starting values are placeholders: any slot whose key never arrives is
        // replaced by the model's default through the mask.
        var coin: Int? = 0
        var premium: Int? = 0
        var price: Double? = 0.0
        var createTime: Long? = 0L
        var id: String? = null
        var status: Int? = 0
        var statusDesc: String? = null
        var expiryTime: Long? = 0L
        var skuId: String? = null
        var channel: String? = null
        var paypalUrl: String? = null
        // A bit still set after reading marks a property that takes its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1; JSON null for a known key throws instead of falling back to a
            // default.
            when (reader.selectName(options)) {
                0 -> {
                    // Example: reading order_coin clears bit 0, so mask0 goes from -1 to -1 and
                    // 0x1.inv(), which is -2.
                    coin = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coin", "order_coin", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    premium = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("premium", "order_premium", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    price = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "order_fee", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    createTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createTime", "order_create", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "order_id", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    status = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "order_status", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    statusDesc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statusDesc", "order_status_desc", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    expiryTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    skuId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("skuId", "product_id", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    channel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channel", "channel_code", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    paypalUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paypalUrl", "paypal_url", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with its low eleven bits cleared, meaning every key appeared; the casts then
        // hold because each slot has a decoded non-null value.
        if (mask0 == -2048) {
            return PaymentOrderModel(coin as Int, premium as Int, price as Double, createTime as Long,
                id as String, status as Int, statusDesc as String, expiryTime as Long,
                skuId as String, channel as String, paypalUrl as String)
        }
        // Missing properties go through the synthetic defaults constructor.
        val localConstructor: Constructor<PaymentOrderModel> = constructorRef
            ?: PaymentOrderModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, Long::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Example: with only paypal_url absent, bit 0x400 stays set and mask0 is -1024, so the
        // model's default replaces paypalUrl while every other argument is taken as read; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(coin, premium, price, createTime, id, status, statusDesc,
            expiryTime, skuId, channel, paypalUrl, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PaymentOrderModel?) {
        // The adapter rejects null itself; wrapping it with nullSafe makes it write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in options order and every property is written, so reading this output back
        // takes the plain constructor path.
        writer.beginObject()
        writer.name("order_coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("order_premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("order_fee")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("order_create")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("order_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("order_status")
        intAdapter.toJson(writer, value_.status)
        writer.name("order_status_desc")
        stringAdapter.toJson(writer, value_.statusDesc)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.skuId)
        writer.name("channel_code")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("paypal_url")
        stringAdapter.toJson(writer, value_.paypalUrl)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact length of GeneratedJsonAdapter(PaymentOrderModel).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PaymentOrderModel").append(')')
    }
}
