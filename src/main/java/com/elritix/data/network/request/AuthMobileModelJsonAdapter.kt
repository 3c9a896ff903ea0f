/*
 * Reads and writes AuthMobileModel as a JSON object with "mobile" and "password" keys, both
 * through one non-null String adapter. fromJson marks each key it reads by clearing a bit in
 * mask0. It builds the model directly when both keys were present, and through the cached defaults
 * constructor otherwise. toJson writes both keys.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthMobileModelJsonAdapter(moshi: Moshi) : JsonAdapter<AuthMobileModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mobile", "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        setOf<Annotation>(), "mobile")

    @Volatile
    private var constructorRef: Constructor<AuthMobileModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AuthMobileModel)"

    override fun fromJson(reader: JsonReader): AuthMobileModel {
        var mobile: String? = null
        var password: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either key throws via Util.unexpectedNull rather
                    // than using the empty-string default.
                    mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile",
                    "mobile", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                    "password", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared; for example, {"mobile":"x"} leaves mask0 at
        // 0xfffffffd, so password comes from its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            AuthMobileModel(
                mobile!!,
                password!!
            )
        } else {
            // The trailing Int and marker parameters select Kotlin's synthetic defaults
            // constructor, and the lookup is cached so reflection runs once in the common case.
            val localConstructor : Constructor<AuthMobileModel> = this.constructorRef ?:
            AuthMobileModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            val localInstance = localConstructor.newInstance(
                mobile,
                password,
                mask0,
                null)
            localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthMobileModel?) {
        if (value == null) {
            // Null models are rejected, so callers serializing a nullable value must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}
