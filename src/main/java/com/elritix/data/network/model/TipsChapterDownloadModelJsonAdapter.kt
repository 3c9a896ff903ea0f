/*
 * Converts TipsChapterDownloadModel to and from JSON with Moshi. fromJson reads keys in any order
 * through the options table and records which fields arrived by clearing bits in a mask. If all
 * three arrived it calls the primary constructor; otherwise it reflectively calls Kotlin's
 * synthetic default-argument constructor, so missing fields take their declared defaults. That
 * constructor is looked up once and cached in constructorRef. toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TipsChapterDownloadModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TipsChapterDownloadModel>() {

    /**
     * Key order here fixes the indexes selectName returns: 0 discount, 1 discount_relief, 2
     * whole_subscribe, and -1 for any unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discount",
            "discount_relief",
            "whole_subscribe")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "discount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "discountRelief")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "wholeSubscribe")

    override fun toString(): String = "GeneratedJsonAdapter(TipsChapterDownloadModel)"

    /**
     * Cached synthetic constructor; concurrent first calls may each look it up and store it, and
     * either stored copy works.
     */
    @Volatile
    private var constructorRef: Constructor<TipsChapterDownloadModel>? = null

    override fun fromJson(reader: JsonReader): TipsChapterDownloadModel {
        // The primitive fields start at 0 rather than null because the synthetic constructor takes
        // primitive parameters, which cannot receive null even when the mask asks for the default.
        var discount: Float? = 0F
        var discountRelief: String? = null
        var wholeSubscribe: Int? = 0
        // All bits set means every field is still missing; each read clears its own bit: bit 0
        // discount, bit 1 discountRelief, bit 2 wholeSubscribe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here instead of falling back to the default; a
                    // repeated key overwrites the earlier value.
                    discount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
                            "discount", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    discountRelief = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountRelief",
                            "discount_relief", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    wholeSubscribe = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wholeSubscribe",
                            "whole_subscribe", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared, so all three keys were seen; JSON holding
        // only discount leaves 0xfffffffe, and the else branch gives discountRelief and
        // wholeSubscribe their declared defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            TipsChapterDownloadModel(
                discount = discount!!,
                discountRelief = discountRelief!!,
                wholeSubscribe = wholeSubscribe!!
            )
        } else {
            // The lookup names the synthetic constructor's signature: the three fields, an Int
            // mask and the marker type.
            val localConstructor = constructorRef ?:
            TipsChapterDownloadModel::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the default-constructor marker parameter.
            localConstructor.newInstance(discount, discountRelief, wholeSubscribe, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TipsChapterDownloadModel?) {
        // Null models are refused; callers wrap the adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount")
        floatAdapter.toJson(writer, value_.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value_.discountRelief)
        writer.name("whole_subscribe")
        intAdapter.toJson(writer, value_.wholeSubscribe)
        writer.endObject()
    }
}
