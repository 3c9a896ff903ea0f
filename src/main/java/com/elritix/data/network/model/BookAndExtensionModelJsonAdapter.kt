/*
 * Converts BookAndExtensionModel to and from a JSON object with the keys "book" and "extension",
 * each handled by the Moshi adapter for its model type. fromJson accepts the keys in any order and
 * skips unknown ones. It builds the model only after the object is closed. Both properties are
 * required, so there is no bitmask and no default-constructor path. toJson writes both keys, book
 * first.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookAndExtensionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookAndExtensionModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("book", "extension")

    private val bookModelAdapter: JsonAdapter<BookModel> =
        moshi.adapter(BookModel::class.java, emptySet(), "book")

    private val bookExtensionModelAdapter: JsonAdapter<BookExtensionModel> =
        moshi.adapter(BookExtensionModel::class.java, emptySet(), "extension")

    /**
     * The capacity of 43 is 21 + 21 + 1 characters, the length of
     * "GeneratedJsonAdapter(BookAndExtensionModel)".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("BookAndExtensionModel").append(')')
    }

    override fun fromJson(reader: JsonReader): BookAndExtensionModel {
        var book: BookModel? = null
        var extension: BookExtensionModel? = null
        reader.beginObject()

        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null value fails here, which is separate from a missing key;
                    // missing keys are caught only after endObject.
                    book = bookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("book", "book", reader)
                }
                1 -> {
                    extension = bookExtensionModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "extension",
                        "extension", reader
                    )
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws via Util.missingProperty, which names both the
        // Kotlin property and the JSON key.
        return BookAndExtensionModel(
            book = book ?: throw Util.missingProperty("book", "book", reader),
            extension = extension ?: throw Util.missingProperty("extension", "extension", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BookAndExtensionModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book")
        bookModelAdapter.toJson(writer, value.book)
        writer.name("extension")
        bookExtensionModelAdapter.toJson(writer, value.extension)
        writer.endObject()
    }
}
