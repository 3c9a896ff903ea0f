/*
 * Reads and writes TagItemModel through Moshi using the keys "tag_name" and "book_num". Reading
 * loops over the object's properties, keeps the last value seen for each known key and skips the
 * rest. After the object closes, it checks that both keys were found. Because neither property has
 * a default, construction is a plain constructor call with no bitmask and no reflection.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TagItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagItemModel>() {

    /**
     * Index 0 maps to "tag_name" and index 1 to "book_num" in the when branches below.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("tag_name", "book_num")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java,
            emptySet(), "tagName")

    /**
     * Moshi's int adapter rejects a number that is not exactly an Int, such as 2.5.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "bookNum")

    override fun fromJson(reader: JsonReader): TagItemModel {
        // Null here means the key has not been seen yet; the checks after endObject turn that into
        // an error.
        var tagName: String? = null
        var bookNum: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tagName = stringAdapter.fromJson(reader)
                    // An explicit null fails here with unexpectedNull, which is a different error
                    // from the missingProperty raised for an absent key.
                    if (tagName == null) {
                        throw Util.unexpectedNull("tagName", "tag_name",
                                reader)
                    }
                }
                1 -> {
                    bookNum = intAdapter.fromJson(reader)
                    if (bookNum == null) {
                        throw Util.unexpectedNull("bookNum", "book_num",
                                reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"tag_name":"x"} passes the loop with bookNum still null, so the second check
        // throws, naming bookNum and book_num.
        if (tagName == null) {
            throw Util.missingProperty("tagName", "tag_name", reader)
        }
        if (bookNum == null) {
            throw Util.missingProperty("bookNum", "book_num", reader)
        }
        // The checks above smart-cast both values to non-null, so no casts are needed.
        return TagItemModel(
                tagName = tagName,
                bookNum = bookNum
        )
    }

    override fun toJson(writer: JsonWriter, value: TagItemModel?) {
        // Nullable values must go through nullSafe(); a raw null reaching this point throws.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag_name")
        stringAdapter.toJson(writer, value.tagName)
        writer.name("book_num")
        intAdapter.toJson(writer, value.bookNum)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TagItemModel)"
    }
}
