/*
 * Converts InviteEventModel to and from a JSON object with the keys "code", "msg" and "data",
 * passing each value to an adapter obtained from the given Moshi. fromJson clears one bit of a
 * mask for each of those keys it meets. If all three were seen, it calls the primary constructor.
 * Otherwise it passes the mask to a default-arguments constructor found by reflection and cached
 * across calls. toJson writes all three keys in that same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InviteEventModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InviteEventModel>() {
    @Volatile
    private var constructorRef: Constructor<InviteEventModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "msg")

    private val nullableInviteEventDataModelAdapter: JsonAdapter<InviteEventDataModel?> =
        moshi.adapter(InviteEventDataModel::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): InviteEventModel {
        // Starts at 0 rather than null so that a primitive int can still be passed to the
        // reflective constructor when "code" is absent; its still-set mask bit makes the
        // constructor ignore that argument.
        var code: Int? = 0
        var msg: String? = null
        var data: InviteEventDataModel? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    // Clears bit 0; "msg" and "data" clear bits 1 and 2 below.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("msg", "msg", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null is accepted here and still counts as present, so it overrides
                    // any default.
                    data = nullableInviteEventDataModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when the low three bits are all cleared; for example, JSON with just "code"
        // and "data" leaves 0xfffffffa and takes the reflective branch.
        if (mask0 == 0xfffffff8.toInt()) {
            return InviteEventModel(
                code = code as Int,
                msg = msg as String,
                data = data
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<InviteEventModel> = this.constructorRef
                ?: InviteEventModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, InviteEventDataModel::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(code, msg, data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: InviteEventModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("data")
        nullableInviteEventDataModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * The capacity 38 equals the length of the built string: 21 for the prefix, 16 for the name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(")
            append("InviteEventModel")
            append(')')
        }
}
