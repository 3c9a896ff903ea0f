/*
 * Converts RegisterModel to and from a JSON object with four string keys. fromJson reads each
 * known key through one shared String adapter and clears that key's bit in a mask. If every key
 * was seen, it calls the constructor directly. Otherwise it uses a cached reflective constructor
 * that fills the absent fields from RegisterModel's empty-string defaults. toJson always writes
 * all four keys.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [RegisterModel].
 */
class RegisterModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mobile",
            "password", "smscode", "nickname")

    /**
     * One String adapter serves all four keys; its name argument does not take part in key
     * matching.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mobile")

    @Volatile
    private var constructorRef: Constructor<RegisterModel>? = null

    override fun fromJson(reader: JsonReader): RegisterModel {
        var mobile: String? = null
        var password: String? = null
        var smsCode: String? = null
        var nickName: String? = null
        // Bits 0 to 3 stand for mobile, password, smscode and nickname; -2, -3, -5 and -9 are ~1,
        // ~2, ~4 and ~8 and clear them in turn.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mobile = stringAdapter.fromJson(reader)
                    if (mobile == null) {
                        // Rejects an explicit JSON null, since the property is a non-null String
                        // and a missing key is handled by the mask instead.
                        throw Util.unexpectedNull("mobile", "mobile", reader)
                    }
                    mask = mask and (-2)
                }
                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                    mask = mask and (-3)
                }
                2 -> {
                    smsCode = stringAdapter.fromJson(reader)
                    if (smsCode == null) {
                        throw Util.unexpectedNull("smsCode", "smscode", reader)
                    }
                    mask = mask and (-5)
                }
                3 -> {
                    nickName = stringAdapter.fromJson(reader)
                    if (nickName == null) {
                        throw Util.unexpectedNull("nickName", "nickname", reader)
                    }
                    mask = mask and (-9)
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all four keys present the mask is 0xfffffff0; with only mobile and password it is
        // -1 & -2 & -3 = 0xfffffffc, so bits 2 and 3 make smsCode and nickName take their default
        // "".
        return if (mask == (0xfffffff0).toInt()) {
            RegisterModel(
                    mobile = mobile!!,
                    password = password!!,
                    smsCode = smsCode!!,
                    nickName = nickName!!
            )
        } else {
            val localConstructor = constructorRef ?: run {
                RegisterModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            }
            // Absent fields are passed as null here; their set mask bits make the constructor use
            // the defaults in their place, and the last null fills the marker parameter.
            localConstructor.newInstance(
                    mobile,
                    password,
                    smsCode,
                    nickName,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RegisterModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys go out in the same spelling as options, so the written object reads back through
        // fromJson with every bit cleared.
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("smscode")
        stringAdapter.toJson(writer, value.smsCode)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RegisterModel)"
    }
}
