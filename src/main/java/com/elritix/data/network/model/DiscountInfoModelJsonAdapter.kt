/*
 * Converts DiscountInfoModel to and from JSON objects with Moshi, mapping keys such as is_bought
 * and expiry_time onto the model's properties. Reading walks the object once and matches each key
 * by its index in options. It hands each value to the Int, String or Long adapter and clears one
 * mask bit per key found. The final mask picks either the plain constructor or a default-argument
 * constructor, which is found by reflection and cached. Writing always emits all five keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class DiscountInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountInfoModel>() {
    /**
     * selectName returns the index of a key in this list, so cases 0 to 4 in fromJson must stay in
     * this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discount", "is_bought",
            "is_expiry", "desc", "expiry_time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "discount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "desc")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "expiryTime")

    @Volatile
    private var constructorRef: Constructor<DiscountInfoModel>? = null

    override fun fromJson(reader: JsonReader): DiscountInfoModel {
        var discount: Int? = 0
        var bought: Int? = 0
        var expiry: Int? = 0
        var desc: String? = null
        var expiryTime: Long? = 0L

        // All 32 bits start set, and each key read clears its own bit, from discount at bit 0 to
        // expiryTime at bit 4. A JSON null for any known key throws rather than falling back to a
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    discount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
                            "discount", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    bought = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bought",
                            "is_bought", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    expiry = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiry",
                            "is_expiry", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                            "desc", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "expiryTime", "expiry_time", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffffe0 only when all five keys appeared, which is why the non-null
        // assertions hold here. For example, with only discount and desc present the mask is
        // 0xfffffff6, leaving bits 1, 2 and 4 set.
        return if (mask == 0xffffffe0.toInt()) {
            DiscountInfoModel(discount!!, bought!!, expiry!!, desc!!, expiryTime!!)
        } else {
            // This constructor takes the five values, the mask and a DefaultConstructorMarker.
            // Each set bit makes it use the declared default for that parameter, ignoring the
            // placeholder passed in, such as a null desc.
            val localConstructor = constructorRef ?:
            DiscountInfoModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java)
                    .also { constructorRef = it }
            localConstructor.newInstance(discount, bought, expiry, desc, expiryTime, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DiscountInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same names fromJson matches, so output from this method reads
        // back through the same adapter.
        writer.beginObject()
        writer.name("discount")
        intAdapter.toJson(writer, value.discount)
        writer.name("is_bought")
        intAdapter.toJson(writer, value.bought)
        writer.name("is_expiry")
        intAdapter.toJson(writer, value.expiry)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value.expiryTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DiscountInfoModel)"
    }
}
