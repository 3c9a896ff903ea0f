/*
 * Converts PurchaseDetailModel to and from a JSON object with seven snake_case keys using Moshi.
 * fromJson matches each key against a fixed options table by index and decodes it with one of
 * three shared adapters. It clears one bit in a mask per key read, so absent keys can be told
 * apart from present ones. A complete object is built through the public constructor, and a
 * partial one through a reflective constructor cached in constructorRef.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonhelper.JsonFieldWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseDetailModel>() {

    @Volatile
    private var constructorRef: Constructor<PurchaseDetailModel>? = null

    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_fee", "order_coin", "order_premium", "order_modify", "product_name",
        "channel_name", "currency_code"
    )

    /**
     * One adapter per value type serves every field of that type: intAdapter covers all three Int
     * fields and stringAdapter all three String fields.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "orderFee")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "orderCoin")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productName")

    /**
     * Keys not listed in options are skipped along with their values, a JSON null for any known
     * key throws through Util.unexpectedNull, and a repeated key overwrites the value read
     * earlier.
     */
    override fun fromJson(reader: JsonReader): PurchaseDetailModel {
        reader.beginObject()
        var orderFee: Float = 0f
        var orderModify: Int = 0
        var orderCoin: Int = 0
        var orderPremium: Int = 0
        var productName: String? = null
        var channelName: String? = null
        var currencyCode: String? = null
        // One bit per parameter; a cleared bit means the value was read from the JSON.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    orderFee =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderFee", "order_fee", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    orderCoin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderCoin", "order_coin", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    orderPremium =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderPremium", "order_premium", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    orderModify = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderModify", "order_modify", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    productName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productName", "product_name", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    channelName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channelName", "channel_name", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencyCode", "currency_code", reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // With all seven low bits cleared, -1 becomes -128, so every value was read and the three
        // String casts cannot fail.
        return if (mask == -128) {
            PurchaseDetailModel(
                orderFee,
                orderCoin,
                orderPremium,
                orderModify,
                productName as String,
                channelName as String,
                currencyCode as String
            )
        } else {
            // If only currency_code is absent, mask ends as -64 with bit 64 still set; that mask
            // plus a null marker go to the synthetic constructor, which uses its own defaults for
            // the parameters whose bits are set.
            val constructor: Constructor<PurchaseDetailModel> = constructorRef
                ?: PurchaseDetailModel::class.java.getDeclaredConstructor(
                    Float::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Argument order must match the parameter types above: fee, coin, premium, modify, the
            // three strings, mask, marker; orderModify is declared before orderCoin among the
            // locals but is passed fourth.
            constructor.newInstance(
                orderFee,
                orderCoin,
                orderPremium,
                orderModify,
                productName,
                channelName,
                currencyCode,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PurchaseDetailModel?) {
        val value_ =
            value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Each writeJsonField call is handed a field's value together with the key of the field
        // after it, so these calls must follow the key order; product_name is the last key passed
        // this way, and its value is written directly below.
        writer.name("order_fee")
        JsonFieldWriter.writeJsonField(value_.orderFee, floatAdapter, writer, "order_coin")
        JsonFieldWriter.writeJsonField(value_.orderCoin, intAdapter, writer, "order_premium")
        JsonFieldWriter.writeJsonField(value_.orderPremium, intAdapter, writer, "order_modify")
        JsonFieldWriter.writeJsonField(value_.orderModify, intAdapter, writer, "product_name")
        stringAdapter.toJson(writer, value_.productName)
        writer.name("channel_name")
        stringAdapter.toJson(writer, value_.channelName)
        writer.name("currency_code")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }

    /**
     * 41 is only the builder's starting capacity; the text produced is
     * GeneratedJsonAdapter(PurchaseDetailModel).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PurchaseDetailModel").append(')')
    }
}
