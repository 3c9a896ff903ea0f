/*
 * Converts DedicatedBookModel to and from a JSON object with Moshi, using the snake_case keys
 * declared on the model. Reading walks the object key by key. It matches each name against a fixed
 * options table and hands the value to a shared string, int or float adapter held in a field.
 * Unknown keys are skipped, and a JSON null for any known key throws. Once the object closes,
 * every field except the score must have been seen. Writing emits all five keys in a fixed order
 * and rejects a null model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DedicatedBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DedicatedBookModel>() {

    /**
     * Order matters: selectName returns the position in this list, so index 0 is book_cover and 4
     * is book_score, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_cover", "book_id", "book_name", "subclass_name", "book_score"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "bookCover")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "bookId")
    private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet(), "bookScore")

    override fun fromJson(reader: JsonReader): DedicatedBookModel {
        var bookCover: String? = null
        var bookId: Int? = null
        var bookName: String? = null
        var subclassName: String? = null
        // Starts at 0f rather than null, so a missing book_score leaves 0f, while an explicit null
        // still throws in branch 4.
        var bookScore: Float? = 0f

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bookCover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookCover", "book_cover", reader)
                1 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                2 -> bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                3 -> subclassName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                4 -> bookScore = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookScore", "book_score", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // For example, {"book_id":3,"extra":1} skips extra, then fails here because book_cover was
        // never read.
        return DedicatedBookModel(
            bookCover = bookCover ?: throw Util.missingProperty("bookCover", "book_cover", reader),
            bookId = bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
            bookName = bookName ?: throw Util.missingProperty("bookName", "book_name", reader),
            subclassName = subclassName ?: throw Util.missingProperty("subclassName", "subclass_name", reader),
            bookScore = bookScore ?: 0f
        )
    }

    override fun toJson(writer: JsonWriter, value: DedicatedBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_cover"); stringAdapter.toJson(writer, value.bookCover)
        writer.name("book_id"); intAdapter.toJson(writer, value.bookId)
        writer.name("book_name"); stringAdapter.toJson(writer, value.bookName)
        writer.name("subclass_name"); stringAdapter.toJson(writer, value.subclassName)
        writer.name("book_score"); floatAdapter.toJson(writer, value.bookScore)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DedicatedBookModel)"
}
