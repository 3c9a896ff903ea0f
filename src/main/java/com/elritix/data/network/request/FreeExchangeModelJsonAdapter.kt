/*
 * Converts FreeExchangeModel to and from a JSON object whose snake_case keys book_id, event_id and
 * free_type map to the bookId, eventId and freeType properties, all through one Int adapter. Every
 * key is required. fromJson collects values in any order and rejects an explicit null as soon as
 * it is read. Only after the object closes does it report the first absent key as a missing
 * property.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FreeExchangeModelJsonAdapter(moshi: Moshi) : JsonAdapter<FreeExchangeModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "event_id",
        "free_type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "bookId")

    override fun fromJson(reader: JsonReader): FreeExchangeModel {
        // Nullable holders for the three ints; a null after the loop means the key never appeared,
        // because a null that is read throws at once.
        var bookId: Int? = null
        var eventId: Int? = null
        var freeType: Int? = null
        reader.beginObject()
        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw Util.unexpectedNull("bookId", "book_id", reader)
                    }
                }
                1 -> {
                    eventId = intAdapter.fromJson(reader)
                    if (eventId == null) {
                        throw Util.unexpectedNull("eventId", "event_id", reader)
                    }
                }
                2 -> {
                    freeType = intAdapter.fromJson(reader)
                    if (freeType == null) {
                        throw Util.unexpectedNull("freeType", "free_type", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so if both book_id and free_type are absent the error
        // names bookId.
        return FreeExchangeModel(
            bookId = bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
            eventId = eventId ?: throw Util.missingProperty("eventId", "event_id", reader),
            freeType = freeType ?: throw Util.missingProperty("freeType", "free_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FreeExchangeModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always carries all three keys, in the same order as the options list.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("event_id")
        intAdapter.toJson(writer, value.eventId)
        writer.name("free_type")
        intAdapter.toJson(writer, value.freeType)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(FreeExchangeModel)"
}
