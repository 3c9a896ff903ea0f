/*
 * Converts PaymentResultModel to and from a JSON object with keys code, desc and data, decoding
 * data with Moshi's adapter for DialogRecommendModel. Reading uses the same bit-mask scheme as the
 * order adapter, over three bits. purchaseToken and skuId are never read or written, so they
 * always come out with their declared defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName")
class PaymentResultModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentResultModel>() {
    @Volatile
    private var constructorRef: Constructor<PaymentResultModel>? = null

    /**
     * Index order fixes the when branches and mask bits below: code 0x1, desc 0x2, data 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    private val dialogRecommendModelAdapter: JsonAdapter<DialogRecommendModel> =
        moshi.adapter(DialogRecommendModel::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): PaymentResultModel {
        // Only the three JSON properties get slots; the transient ones have no key and rely
        // entirely on constructor defaults.
        var code: Int? = 0
        var message: String? = null
        var data: DialogRecommendModel? = null
        // A bit still set after reading marks a property that takes its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "desc", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    data = dialogRecommendModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its three low bits cleared, so all keys were seen; the three-argument call
        // leaves purchaseToken and skuId at their empty-string defaults.
        if (mask0 == -8) {
            return PaymentResultModel(code as Int, message as String, data as DialogRecommendModel)
        }
        // Missing properties go through the synthetic defaults constructor.
        val localConstructor: Constructor<PaymentResultModel> = constructorRef
            ?: PaymentResultModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, DialogRecommendModel::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The two nulls for the transient fields are ignored because their bits 0x8 and 0x10 are
        // never cleared. Example: with desc missing, mask0 is -8 or 0x2, which is -6, so message
        // becomes an empty string.
        return localConstructor.newInstance(code, message, data, null, null, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PaymentResultModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only the three mapped properties are written, so purchaseToken and skuId do not survive
        // a round trip through JSON.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.message)
        writer.name("data")
        dialogRecommendModelAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * Capacity 40 matches the length of GeneratedJsonAdapter(PaymentResultModel).
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PaymentResultModel").append(')')
    }
}
