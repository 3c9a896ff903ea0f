/*
 * Maps JSON objects with "title", "icon" and "subscript" string keys to FirstBuyModel and back,
 * using one shared String adapter. fromJson skips unknown keys, throws on explicit nulls, and
 * clears one mask bit per key found. With all three keys present it calls the constructor
 * directly; otherwise it hands the mask to the cached defaults constructor so that missing keys
 * take their defaults. toJson always emits all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FirstBuyModelJsonAdapter(moshi: Moshi) : JsonAdapter<FirstBuyModel>() {

    /**
     * Holds the defaults constructor once it has been looked up; volatile publishes it to other
     * threads, and a concurrent first call just repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FirstBuyModel>? = null

    private val options = JsonReader.Options.of(
        "title",
        "icon",
        "subscript"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "title"
    )

    override fun fromJson(reader: JsonReader): FirstBuyModel {
        reader.beginObject()
        var title: String? = null
        var icon: String? = null
        var subscript: String? = null
        // A cleared bit marks a property read from the JSON; set bits fall back to the constructor default.
        var mask = -1
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values; a key that repeats
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    subscript = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscript", "subscript", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared, meaning all three keys held non-null strings, so
        // the casts from the nullable locals hold.
        if (mask == -8) {
            return FirstBuyModel(
                title = title as String,
                icon = icon as String,
                subscript = subscript as String
            )
        }
        // Example: JSON with only "title" leaves mask -2, so bits 1 and 2 make icon and subscript
        // take their declared defaults while the nulls passed for them are ignored.
        val localConstructor = constructorRef ?: FirstBuyModel::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(title, icon, subscript, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: FirstBuyModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("subscript")
        stringAdapter.toJson(writer, value.subscript)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("FirstBuyModel").append(')')
    }
}
