/*
 * Converts ShareInfoModel to and from JSON with Moshi. fromJson reads each recognised key through
 * a single String adapter and records it by clearing a bit in a mask. If every key arrived, the
 * primary constructor is called. Otherwise the defaults constructor is found by reflection, cached
 * in constructorRef and called with the mask, so missing fields become empty strings. toJson
 * writes content, img, link and title in that order, using the names fromJson expects.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShareInfoModel>() {
    /**
     * selectName returns the position in this list, 0 for content through 3 for title, or -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "img", "link", "title")
    /**
     * Although it is requested for "content", this adapter reads and writes all four string
     * properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "content")
    @Volatile
    private var constructorRef: Constructor<ShareInfoModel>? = null

    override fun fromJson(reader: JsonReader): ShareInfoModel {
        reader.beginObject()
        var content: String? = null
        var img: String? = null
        var link: String? = null
        var title: String? = null
        // Each property that was read clears its bit; set bits select constructor defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // Explicit nulls throw here; only a missing key leads to the empty default.
                    content = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    img = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("img", "img", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    link = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("link", "link", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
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
        // Example: if only link was read, mask0 is -1 & ~4 = -5, so bits 1, 2 and 8 stay set and
        // content, img and title come from their defaults.
        if (mask0 == -16) {
            return ShareInfoModel(
                    content = content as String,
                    img = img as String,
                    link = link as String,
                    title = title as String
            )
        } else {
            // The reflective lookup runs only on the first call that has a missing key; later
            // calls reuse the cached constructor.
            val localConstructor: Constructor<ShareInfoModel> = this.constructorRef
                    ?: ShareInfoModel::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(content, img, link, title, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ShareInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    /**
     * 36 is 21 + 14 + 1, the exact length of the built string.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ShareInfoModel").append(')')
    }
}
