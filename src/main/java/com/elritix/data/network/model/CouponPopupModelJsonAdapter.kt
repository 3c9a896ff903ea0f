/*
 * Converts between CouponPopupModel values and JSON objects with the keys "code", "desc",
 * "message" and "data", in both directions. fromJson walks the object once, filling local slots
 * and clearing one bit of mask0 for each key it reads. The mask then picks the direct constructor
 * when all four keys arrived. Otherwise it makes a reflective call to the Kotlin defaults
 * constructor, which is looked up once and cached in constructorRef. toJson writes the four
 * properties in a fixed order through the same delegate adapters used for reading.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouponPopupModelJsonAdapter(moshi: Moshi) : JsonAdapter<CouponPopupModel>() {

    /**
     * The order of these names fixes the indexes that selectName returns, from 0 for "code" to 3
     * for "data", and the when branches below rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code", "desc", "message", "data"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")
    private val couponPopupInfoModelAdapter: JsonAdapter<CouponPopupInfoModel> = moshi.adapter(CouponPopupInfoModel::class.java, emptySet(), "data")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; if two first
     * calls race, each stores an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<CouponPopupModel>? = null

    override fun fromJson(reader: JsonReader): CouponPopupModel? {
        var code: Int? = 0
        reader.beginObject()
        var desc: String? = null
        var message: String? = null
        var data_: CouponPopupInfoModel? = null
        // Starts with every bit set, and bits 0 to 3 are cleared as code, desc, message and data
        // are read. A bit still set tells the defaults constructor to use that parameter's
        // default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws unexpectedNull instead of falling back to a
                    // default, and a repeated key overwrites the earlier value.
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    data_ = couponPopupInfoModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // Equals -16 only when the low four bits are all cleared. Example: with only "code" and
        // "desc" present, mask0 is -1 with bits 0 and 1 cleared, which is -4, so the reflective
        // branch runs with the bits for message and data_ still set.
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            CouponPopupModel(
                code!!,
                desc as String,
                message as String,
                data_ as CouponPopupInfoModel
            )
        } else {
            // The signature is the four properties plus an Int mask and a
            // DefaultConstructorMarker, and the trailing null fills the marker slot.
            val localConstructorRef = constructorRef
                ?: CouponPopupModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, CouponPopupInfoModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            localConstructorRef.newInstance(
                code,
                desc,
                message,
                data_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CouponPopupModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("data")
        couponPopupInfoModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 38 is the exact length: 21 characters for the prefix, 16 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CouponPopupModel").append(')') }
}
