/*
 * Converts PrefersItemModel to and from a JSON object with the keys tag_value and tag_type.
 * fromJson reads the keys in any order, skips unknown ones and throws on a JSON null. It records
 * each key it read by clearing one bit of a mask. When both keys were read, it calls the plain
 * constructor; otherwise it calls a reflected constructor, cached after first use, that fills the
 * missing strings with their empty defaults. toJson writes both keys in a fixed order.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class PrefersItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersItemModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tag_value", "tag_type")

    /**
     * One adapter serves both string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tagValue")

    @Volatile
    private var constructorRef: Constructor<PrefersItemModel>? = null

    override fun fromJson(reader: JsonReader): PrefersItemModel {
        var tagValue: String? = null
        var tagType: String? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tagValue = stringAdapter.fromJson(reader)
                    if (tagValue == null) {
                        throw Util.unexpectedNull("tagValue", "tag_value", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    tagType = stringAdapter.fromJson(reader)
                    if (tagType == null) {
                        throw Util.unexpectedNull("tagType", "tag_type", reader)
                    }
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Reading both keys clears bits 0 and 1 and gives 0xFFFFFFFC; if only tag_type is present,
        // the mask is 0xFFFFFFFE, tagValue is passed as null, and the constructor puts the empty
        // string in its place.
        return if (mask == 0xfffffffc.toInt()) {
            PrefersItemModel(
                tagValue = tagValue!!,
                tagType = tagType!!
            )
        } else {
            val localConstructor: Constructor<PrefersItemModel> = this.constructorRef ?:
            PrefersItemModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter at the end of the constructor signature
            // looked up above.
            localConstructor.newInstance(
                tagValue,
                tagType,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PrefersItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tag_value")
        stringAdapter.toJson(writer, value_.tagValue)

        writer.name("tag_type")
        stringAdapter.toJson(writer, value_.tagType)

        writer.endObject()
    }

    /**
     * The capacity of 38 is the 21 characters of the prefix, plus the 16 of the class name, plus
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PrefersItemModel").append(')')
    }
}
