/*
 * Converts PrefersItemModel to and from a JSON object with keys "tag_value" and "tag_type".
 * fromJson skips unknown keys, rejects null for either key, and marks each key it sees by clearing
 * a bit. If both keys were seen it calls the constructor directly. Otherwise it passes the mask to
 * the cached default-args constructor, so missing keys become empty strings. toJson writes both
 * keys in a fixed order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PrefersItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersItemModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tag_value", "tag_type")

    /**
     * One adapter serves both properties, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "tagValue"
    )

    @Volatile
    private var constructorRef: Constructor<PrefersItemModel>? = null

    override fun fromJson(reader: JsonReader): PrefersItemModel {
        var result: PrefersItemModel? = null
        // Each property read clears its bit; any bit still set is filled by the default-args constructor.
        var mask0 = -1
        var tagValue: String? = null
        var tagType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tagValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tagValue", "tag_value", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    tagType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tagType", "tag_type", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // For example, {"tag_type":"a"} clears only bit 2, giving mask0 = -3 instead of -4, which
        // is 3.inv(). The else branch then runs and tagValue becomes "".
        result = if (mask0 == 3.inv()) {
            PrefersItemModel(tagValue = tagValue as String, tagType = tagType as String)
        } else {
            val localConstructor =
                constructorRef ?: PrefersItemModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(tagValue, tagType, mask0, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: PrefersItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tag_value")
        stringAdapter.toJson(writer, value.tagValue)
        writer.name("tag_type")
        stringAdapter.toJson(writer, value.tagType)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 38 is the length of "GeneratedJsonAdapter(PrefersItemModel)".
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("PrefersItemModel").append(')')
        }
    }
}
