/*
 * Converts between a JSON object and PaymentMessageModel for the keys code, desc, message, coin,
 * premium, order_type and order_fee. fromJson accepts the keys in any order and passes each value
 * to a shared Int or String adapter. For each key it finds, it clears one bit of a mask. With all
 * seven keys present it calls the constructor directly. Otherwise it calls a cached reflective
 * constructor that takes the mask, and absent properties fall back to the defaults declared in
 * PaymentMessageModel. toJson writes every property under its JSON key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PaymentMessageModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMessageModel>() {

    @Volatile
    private var constructorRef: Constructor<PaymentMessageModel>? = null
    /**
     * The positions in this table are the values selectName returns for branches 0 to 6, so
     * reordering the keys requires reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "message", "coin", "premium", "order_type", "order_fee")
    /**
     * One Int adapter and one String adapter serve every field of their type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")

    override fun fromJson(reader: JsonReader): PaymentMessageModel? {
        var code: Int? = 0
        var desc: String? = null
        var message: String? = null
        var coin: Int? = 0
        var premium: Int? = 0
        var orderType: Int? = 0
        var orderPrice: String? = null
        // Every bit starts set. Reading code clears bit 0, and so on up to order_fee, which clears
        // bit 6.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws rather than falling back to 0. Only a missing key
                    // leads to the default.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    orderType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderType", "order_type", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    orderPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderPrice", "order_fee", reader)
                    mask0 = mask0 and 64.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 to 6 from -1 leaves -128. Equality therefore means every key was read,
        // and since a null value throws while reading, none of the !! assertions can fail.
        return if (mask0 == -128) {
            PaymentMessageModel(
                    code = code!!,
                    desc = desc!!,
                    message = message!!,
                    coin = coin!!,
                    premium = premium!!,
                    orderType = orderType!!,
                    orderPrice = orderPrice!!
            )
        } else {
            // The parameter types must follow the primary constructor in order, then the Int mask
            // and the marker. Example: a body holding only "coin" gives the mask -1 & ~8 = -9.
            // Bits 0 to 2 and 4 to 6 stay set, so those six properties take their declared
            // defaults, and the nulls and zeros passed for them are discarded.
            val localConstructor: Constructor<PaymentMessageModel> = this.constructorRef
                    ?: PaymentMessageModel::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // mask0 goes in the mask slot, and the final null fills the marker parameter.
            localConstructor.newInstance(
                    code,
                    desc,
                    message,
                    coin,
                    premium,
                    orderType,
                    orderPrice,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMessageModel?) {
        // Throws on null; a caller that needs null in the output wraps the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys come out in the same fixed order on every call, including properties still at
        // their defaults.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("order_type")
        intAdapter.toJson(writer, value_.orderType)
        writer.name("order_fee")
        stringAdapter.toJson(writer, value_.orderPrice)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PaymentMessageModel)"
    }

}
