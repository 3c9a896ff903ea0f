/*
 * Converts MobileModel to and from a JSON object with keys mobile and smscode, where smscode maps
 * to smsCode. Both values are read through one String adapter that rejects JSON null. A missing
 * key keeps its mask bit set, so the default-argument constructor gives that property its
 * empty-string default. toJson always writes both keys.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MobileModelJsonAdapter(moshi: Moshi) : JsonAdapter<MobileModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mobile", "smscode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mobile")

    @Volatile
    private var constructorRef: Constructor<MobileModel>? = null

    override fun fromJson(reader: JsonReader): MobileModel {
        var mobile: String? = null
        var smsCode: String? = null
        // Bit 1 tracks mobile and bit 2 tracks smsCode; each bit is cleared only after a non-null
        // string is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mobile = stringAdapter.fromJson(reader)
                    if (mobile == null) {
                        throw Util.unexpectedNull("mobile", "mobile", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    smsCode = stringAdapter.fromJson(reader)
                    if (smsCode == null) {
                        throw Util.unexpectedNull("smsCode", "smscode", reader)
                    }
                    mask = mask and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared; if only mobile is present, mask is -2 and smsCode
        // becomes "" through the else branch.
        if (mask == -4) {
            @Suppress("UNCHECKED_CAST")
            return MobileModel(mobile!!, smsCode!!)
        } else {
            // The constructor lookup is cached in the volatile field, so the reflection cost is
            // paid once per adapter.
            val constructorRef = this.constructorRef ?: MobileModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return constructorRef.newInstance(mobile, smsCode, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MobileModel?) {
        // A null model is rejected; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.name("smscode")
        stringAdapter.toJson(writer, value.smsCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MobileModel)"
}
