/*
 * Reads and writes TagItemModel as a JSON object with the keys tag_name and book_num. fromJson
 * matches keys by their index in options, ignores keys it does not know, and requires both values
 * to be present and non-null before it builds the model. toJson writes tag_name first and then
 * book_num.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TagItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagItemModel>() {

    /**
     * The positions here decide the when branches: tag_name is 0 and book_num is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag_name", "book_num")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tagName")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "bookNum")

    override fun fromJson(reader: JsonReader): TagItemModel {
        var tagName: String? = null
        var bookNum: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tagName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tagName", "tag_name", reader)
                }
                1 -> {
                    // bookNum is an Int, so a null value throws instead of becoming zero.
                    bookNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookNum", "book_num", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object missing tag_name or book_num throws here, after the whole object has been
        // consumed.
        return TagItemModel(
            tagName = tagName ?: throw Util.missingProperty("tagName", "tag_name", reader),
            bookNum = bookNum ?: throw Util.missingProperty("bookNum", "book_num", reader))
    }

    override fun toJson(writer: JsonWriter, value: TagItemModel?) {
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

    /**
     * A capacity of 34 equals 21 + 12 + 1, the length of the label.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TagItemModel").append(')')
    }
}
