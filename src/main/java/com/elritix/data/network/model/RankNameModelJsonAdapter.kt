/*
 * Reads and writes RankNameModel as a JSON object with the non-null string keys type and name.
 * fromJson starts a mask at -1 and clears bit 0 when type is read and bit 1 when name is read;
 * unknown keys are skipped and a JSON null throws. When both keys were read the mask is 0xfffffffc
 * and the constructor is called directly. Otherwise the cached synthetic constructor receives the
 * mask and uses the declared default for each property whose bit is still set. toJson always
 * writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankNameModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankNameModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "type"
    )

    @Volatile
    private var constructorRef: Constructor<RankNameModel>? = null

    override fun fromJson(reader: JsonReader): RankNameModel {
        reader.beginObject()
        // These locals start at the class's own empty-string defaults, so the placeholders passed
        // on the reflective path match the values that get substituted anyway.
        var type = ""
        var name = ""
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue() // Unknown name, skip it
                }

                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // For example, a body holding only "name" leaves the mask at 0xfffffffe, so type keeps its
        // bit and is taken from the default.
        return if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            RankNameModel(type, name)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: RankNameModel::class.java
                .getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask and the null marker follow the two strings, matching the parameter list
            // looked up above.
            localConstructor.newInstance(
                type, name,
                mask, /* DefaultConstructorMarker */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RankNameModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(")
            append("RankNameModel")
            append(')')
        }
    }
}
