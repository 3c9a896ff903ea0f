/*
 * Converts ShareContentModel to and from JSON with Moshi. fromJson matches each key against
 * options, reads its string through one shared adapter and clears that property's bit in a mask.
 * When all four keys arrived, it calls the constructor directly. Otherwise it calls the reflected
 * defaults constructor, cached in constructorRef, so absent fields become empty strings. toJson
 * writes the four fields back under the same keys, in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareContentModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShareContentModel>() {
    /**
     * The index of each name in this list is what selectName returns, 0 through 3; unknown names
     * yield -1 and are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "cover", "url")
    /**
     * One String adapter serves all four properties, since they share a type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "title")
    @Volatile
    private var constructorRef: Constructor<ShareContentModel>? = null

    override fun fromJson(reader: JsonReader): ShareContentModel {
        reader.beginObject()
        var title: String? = null
        var description: String? = null
        var cover: String? = null
        var url: String? = null
        // Each property that was read clears its bit; set bits select constructor defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected rather than replaced by the empty default.
                    title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means bits 1, 2, 4 and 8 were all cleared. With only title and description present,
        // mask0 is -1 & ~1 & ~2 = -4, so cover and url keep their bits set and get empty strings.
        if (mask0 == -16) {
            return ShareContentModel(
                    title = title as String,
                    description = description as String,
                    cover = cover as String,
                    url = url as String
            )
        } else {
            val localConstructor: Constructor<ShareContentModel> = this.constructorRef
                    ?: ShareContentModel::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, while mask0 tells the constructor
            // which arguments to replace with defaults.
            return localConstructor.newInstance(title, description, cover, url, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ShareContentModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * 39 equals 21 + 17 + 1, the exact length of the built string.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ShareContentModel").append(')')
    }
}
