/*
 * Converts RechargeSuccessModel to and from a JSON object with the keys code, desc and data,
 * passing each value to an adapter obtained from the Moshi instance at construction. While
 * reading, a bit mask records which keys appeared. When all three appeared, the public constructor
 * runs directly. Otherwise a reflective constructor that takes the mask is looked up once, cached
 * in a volatile field and reused. Writing always emits all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Generated code from Moshi Kotlin codegen library
class RechargeSuccessModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RechargeSuccessModel>() {

    /**
     * The position of each name here is the case number that selectName returns in fromJson, so
     * reordering the names requires renumbering the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")
    private val dialogRecommendModelAdapter: JsonAdapter<DialogRecommendModel> =
        moshi.adapter(DialogRecommendModel::class.java, emptySet(), "data")

    /**
     * Filled on the first read that lacks a key; concurrent first reads may each look it up, but
     * they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RechargeSuccessModel>? = null

    override fun fromJson(reader: JsonReader): RechargeSuccessModel {
        var code: Int = 0
        var description: String? = null
        var dialog: DialogRecommendModel? = null
        // Starts with every bit set, and bits 0, 1 and 2 are cleared as code, desc and data are
        // read, so a remaining set bit marks a parameter the constructor must default; for
        // example, JSON with only code leaves -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws a JsonDataException naming the property rather
                    // than falling back to a default.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc", "desc", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    dialog = dialogRecommendModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 7.inv() is -8, with only the low three bits clear, so this holds only when all three
        // keys appeared; the casts hold because each bit is cleared only after a non-null value
        // was stored.
        if (mask0 == 7.inv()) {
            // All properties were present in the JSON.
            return RechargeSuccessModel(
                code = code,
                desc = description as String,
                data = dialog as DialogRecommendModel
            )
        } else {
            // Some properties are missing; let the synthetic constructor apply their defaults.
            val localConstructor: Constructor<RechargeSuccessModel> = this.constructorRef
                ?: RechargeSuccessModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    DialogRecommendModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(code, description, dialog, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RechargeSuccessModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("data")
        dialogRecommendModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RechargeSuccessModel)"
    }
}
