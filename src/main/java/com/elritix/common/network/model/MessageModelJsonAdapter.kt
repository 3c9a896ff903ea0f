/*
 * Converts MessageModel to and from a JSON object. fromJson collects the three fields in any order
 * and marks each one it has seen by clearing its bit in mask. An absent key keeps its bit set so
 * the matching default applies, while an explicit null throws. A complete object goes to the
 * primary constructor; otherwise the reflected default-argument constructor is used and cached.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageModelJsonAdapter(moshi: Moshi) : JsonAdapter<MessageModel>() {

    /**
     * Indices 0, 1 and 2 select the code, desc and message branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "desc", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "code"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "desc"
    )

    @Volatile
    private var constructorRef: Constructor<MessageModel>? = null

    override fun fromJson(reader: JsonReader): MessageModel {
        // Each cleared bit marks a constructor parameter that was read from the JSON.
        var mask = -1
        // Starts at 0 only because an Int local needs a value; when code is absent bit 0 stays set
        // and the constructor substitutes its own default.
        var code = 0
        var message: String? = null
        var description: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code", reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc", "desc", reader
                    )
                    mask = mask and 2.inv()
                }

                2 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message", "message", reader
                    )
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 0, 1 and 2 cleared. For example, with only code and message present
        // mask ends at -1 & ~1 & ~4 = -6, so bit 1 stays set and the reflected constructor
        // supplies the default empty desc.
        if (mask == -8) {
            return MessageModel(code, description as String, message as String)
        } else {
            val localConstructor: Constructor<MessageModel>? = constructorRef
            // The arguments follow the constructor's parameter order (code, desc, message), then
            // the mask and a null marker.
            return (localConstructor ?: MessageModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }).newInstance(code, description, message, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessageModel)"
}
