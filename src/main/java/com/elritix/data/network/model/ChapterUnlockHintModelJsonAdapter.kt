/*
 * Converts ChapterUnlockHintModel to and from a JSON object with ten keys, mapping snake_case
 * names such as "price" and "cost_type" onto the model's properties. fromJson reads keys in any
 * order through a shared options table and one adapter per value type. It records each key it saw
 * by clearing one bit in a mask, then calls either the plain constructor or a cached reflective
 * defaults constructor. toJson writes all ten keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterUnlockHintModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChapterUnlockHintModel>() {

    /**
     * Order matters here: selectName returns an index into this list, and each index is tied to
     * one branch and one mask bit in fromJson, so inserting a name shifts every branch and bit
     * after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "discount",
        "discount_relief",
        "read_tips",
        "is_new_book",
        "original_price",
        "vip_price",
        "dedicated_premium",
        "price",
        "buy_vip_tips",
        "cost_type",
    )

    /**
     * One adapter is built per value type and reused for every property of that type, so
     * stringAdapter also serves read_tips, vip_price and buy_vip_tips; the name argument only
     * labels Moshi's error messages.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java, emptySet(),
            "discount"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
            emptySet(), "discountText"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isNewBook")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
            "originalPrice"
    )

    /**
     * Holds the constructor after the first reflective lookup so later objects with missing keys
     * skip getDeclaredConstructor; two threads racing on the first call may both look it up, and
     * either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ChapterUnlockHintModel>? = null
    override fun fromJson(reader: JsonReader): ChapterUnlockHintModel? {
        // Starts with all 32 bits set; each key read clears its own bit, from 0x1 for discount up
        // to 0x200 for cost_type.
        var mask0 = -1
        // These starting values are placeholders: when a key is absent its bit stays set, and the
        // defaults constructor ignores the value passed for it.
        var discount: Float? = 0f
        var discountText: String? = null
        var readTips: String? = null
        var isNewBook: Boolean? = false
        var originalPrice: Int? = 0
        var vipPrice: String? = null
        var dedicatedPremium: Int? = 0
        var realPrice: Int? = 0
        var buyVipTips: String? = null
        var type: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their whole value, so extra server
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    discount = floatAdapter.fromJson(reader)
                    // An explicit JSON null throws a JsonDataException naming both the property
                    // and the JSON key instead of falling back to the default; a repeated key just
                    // overwrites the earlier value.
                    if (discount == null) {
                        throw Util.unexpectedNull(
                                "discount", "discount", reader
                        )
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    discountText = stringAdapter.fromJson(reader)
                    if (discountText == null) {
                        throw Util.unexpectedNull(
                                "discountText", "discount_relief",
                                reader
                        )
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    readTips = stringAdapter.fromJson(reader)
                    if (readTips == null) {
                        throw Util.unexpectedNull(
                                "readTips", "read_tips",
                                reader
                        )
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    isNewBook = booleanAdapter.fromJson(reader)
                    if (isNewBook == null) {
                        throw Util.unexpectedNull(
                                "isNewBook", "is_new_book",
                                reader
                        )
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    originalPrice = intAdapter.fromJson(reader)
                    if (originalPrice == null) {
                        throw Util.unexpectedNull(
                                "originalPrice",
                                "original_price", reader
                        )
                    }
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    vipPrice = stringAdapter.fromJson(reader)
                    if (vipPrice == null) {
                        throw Util.unexpectedNull(
                                "vipPrice", "vip_price", reader
                        )
                    }
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    dedicatedPremium = intAdapter.fromJson(reader)
                    if (dedicatedPremium == null) {
                        throw Util.unexpectedNull(
                                "dedicatedPremium",
                                "dedicated_premium", reader
                        )
                    }
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    realPrice = intAdapter.fromJson(reader)
                    if (realPrice == null) {
                        throw Util.unexpectedNull(
                                "realPrice", "price", reader
                        )
                    }
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    buyVipTips = stringAdapter.fromJson(reader)
                    if (buyVipTips == null) {
                        throw Util.unexpectedNull(
                                "buyVipTips",
                                "buy_vip_tips", reader
                        )
                    }
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull(
                                "type", "cost_type", reader
                        )
                    }
                    mask0 = mask0 and 0x00000200.inv()
                }
            }
        }
        reader.endObject()
        // Example: with all ten keys present, bits 0–9 (0x3FF) are cleared, leaving 0xFFFFFC00,
        // every local is non-null and the direct call is used; if price is missing, bit 7 (0x80)
        // stays set, the mask is 0xFFFFFC80, and the else branch runs.
        return if (mask0 == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ChapterUnlockHintModel(
                    discount = discount!!,
                    discountText = discountText!!,
                    readTips = readTips!!,
                    isNewBook = isNewBook!!,
                    originalPrice = originalPrice!!,
                    vipPrice = vipPrice!!,
                    dedicatedPremium = dedicatedPremium!!,
                    realPrice = realPrice!!,
                    buyVipTips = buyVipTips!!,
                    type = type!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor; the mask tells
            // which parameters take their defaults.
            val localConstructor: Constructor<ChapterUnlockHintModel> =
                this.constructorRef ?: ChapterUnlockHintModel::class.java.getDeclaredConstructor(
                        Float::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.java, String::class.java,
                    Int::class.java, Int::class.java,
                    String::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the parameter order, then the mask, then null for the
            // DefaultConstructorMarker slot; each set bit makes the constructor use that
            // parameter's declared default.
            localConstructor.newInstance(
                    discount,
                    discountText,
                    readTips,
                    isNewBook,
                    originalPrice,
                    vipPrice,
                    dedicatedPremium,
                    realPrice,
                    buyVipTips,
                    type,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChapterUnlockHintModel?) {
        // Only non-null models are written; callers that need null output must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, under the same JSON names fromJson reads,
        // so fromJson can read this output back with every mask bit cleared.
        writer.beginObject()
        writer.name("discount")
        floatAdapter.toJson(writer, value.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value.discountText)
        writer.name("read_tips")
        stringAdapter.toJson(writer, value.readTips)
        writer.name("is_new_book")
        booleanAdapter.toJson(writer, value.isNewBook)
        writer.name("original_price")
        intAdapter.toJson(writer, value.originalPrice)
        writer.name("vip_price")
        stringAdapter.toJson(writer, value.vipPrice)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("price")
        intAdapter.toJson(writer, value.realPrice)
        writer.name("buy_vip_tips")
        stringAdapter.toJson(writer, value.buyVipTips)
        writer.name("cost_type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 44 is the exact length of "GeneratedJsonAdapter(ChapterUnlockHintModel)".
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("ChapterUnlockHintModel").append(')')
        }
    }
}
