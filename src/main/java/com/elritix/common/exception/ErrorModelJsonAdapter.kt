/*
 * Reads and writes ErrorModel as a JSON object with code and desc keys through Moshi. fromJson
 * walks the object's names, skips unknown ones, and clears one bit in a mask for each known
 * property it reads. When both were read it calls the plain constructor; otherwise it looks up the
 * default-argument constructor by reflection and caches it, so absent properties take their Kotlin
 * defaults. toJson writes both fields and rejects a null value.
 */
package com.elritix.common.exception

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorModelJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorModel>() {
    private val options = JsonReader.Options.of("code", "desc")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    /**
     * Volatile so a constructor found on one thread is visible to others; a race only repeats the
     * same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ErrorModel>? = null

    override fun fromJson(reader: JsonReader): ErrorModel {
        var code: Int? = 0
        var desc: String? = null
        // Each set bit marks a property still missing: bit 0 is code and bit 1 is desc, and
        // starting at -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for code throws instead of falling back to the default.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc",
                        "desc",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // With both read, the two low bits are cleared, giving 0xFFFFFFFC; if only code was read
        // the mask is 0xFFFFFFFE, so the default path runs.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            ErrorModel(code!!, desc as String)
        } else {
            // Cached synthetic constructor that applies the defaults of absent properties
            val localConstructor: Constructor<ErrorModel> = this.constructorRef
                ?: ErrorModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(code, desc, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ErrorModel?) {
        // Callers that need nullable values must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ErrorModel)"
}
