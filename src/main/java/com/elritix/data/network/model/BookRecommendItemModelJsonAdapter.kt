/*
 * Converts BookRecommendItemModel to and from JSON with Moshi's streaming reader and writer. Each
 * key is matched against one fixed list of names, and its position in that list picks the branch
 * taken in fromJson. One delegate adapter per value type is built in the constructor and shared by
 * every field of that type. Reading accepts missing and unknown keys but rejects an explicit null
 * for any field except the cover, while writing emits all fifteen keys in one order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull
import com.elritix.common.network.model.ImageModel

class BookRecommendItemModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BookRecommendItemModel>() {
    /**
     * Each position here is the number matched in fromJson's when, so "book_score" at index 9 goes
     * to floatAdapter; inserting or reordering a name without renumbering the branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "book_id",
            "event_id",
            "prize_id",
            "prize_value",
            "free_end_time",
            "free_time_limit",
            "book_name",
            "book_cover",
            "book_score",
            "book_status",
            "book_status_name",
            "receive_method",
            "subclass_name",
            "receive_status",
        )

    /**
     * Shared by all nine Int properties, for both reading and writing.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "freeEndTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Declared nullable so that a JSON null cover passes through as null instead of raising an
     * error.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "score")

    /**
     * Expects the reader to be at the start of an object and consumes it through its closing
     * brace.
     */
    override fun fromJson(reader: JsonReader): BookRecommendItemModel {
        reader.beginObject()
        // Null in these locals means "not seen", so an absent key can fall back to a default while
        // an explicit null for a required field is still caught.
        var type: Int? = null
        var bookId: Int? = null
        var eventId: Int? = null
        var prizeId: Int? = null
        var prizeValue: Int? = null
        var freeEndTime: Long? = null
        var freeTimeLimit: Int? = null
        var name: String? = null
        var cover: ImageModel? = null
        var score: Float? = null
        var status: Int? = null
        var bookStatusName: String? = null
        var receiveMethod: Int? = null
        var className: String? = null
        var receiveStatus: Int? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any unlisted name; a key
            // that appears twice keeps its later value.
            when (reader.selectName(options)) {
                // An explicit null raises a JsonDataException naming both the property and the
                // JSON key, so "type": null fails instead of becoming 0.
                0 -> type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                1 -> bookId = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "book_id", reader)
                2 -> eventId = intAdapter.fromJson(reader) ?: throw unexpectedNull("eventId", "event_id", reader)
                3 -> prizeId = intAdapter.fromJson(reader) ?: throw unexpectedNull("prizeId", "prize_id", reader)
                4 -> prizeValue = intAdapter.fromJson(reader) ?: throw unexpectedNull("prizeValue", "prize_value", reader)
                5 -> freeEndTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("freeEndTime", "free_end_time", reader)
                6 -> freeTimeLimit = intAdapter.fromJson(reader) ?: throw unexpectedNull("freeTimeLimit", "free_time_limit", reader)
                7 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "book_name", reader)
                // Only the cover skips the null check.
                8 -> cover = nullableImageModelAdapter.fromJson(reader)
                9 -> score = floatAdapter.fromJson(reader) ?: throw unexpectedNull("score", "book_score", reader)
                10 -> status = intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "book_status", reader)
                11 -> bookStatusName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bookStatusName", "book_status_name", reader)
                12 -> receiveMethod = intAdapter.fromJson(reader) ?: throw unexpectedNull("receiveMethod", "receive_method", reader)
                13 -> className = stringAdapter.fromJson(reader) ?: throw unexpectedNull("className", "subclass_name", reader)
                14 -> receiveStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull("receiveStatus", "receive_status", reader)
                -1 -> {
                    // The name and the value are both consumed, so the loop stays aligned on the
                    // next key; a nested object or array under an unknown key is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields get the same defaults the data class declares, so {} decodes to zeros,
        // empty strings and no cover.
        return BookRecommendItemModel(
            type = type ?: 0,
            id = bookId ?: 0,
            eventId = eventId ?: 0,
            prizeId = prizeId ?: 0,
            prizeValue = prizeValue ?: 0,
            freeEndTime = freeEndTime ?: 0L,
            freeTimeLimit = freeTimeLimit ?: 0,
            name = name ?: "",
            cover = cover,
            score = score ?: 0f,
            status = status ?: 0,
            bookStatusName = bookStatusName ?: "",
            receiveMethod = receiveMethod ?: 0,
            className = className ?: "",
            receiveStatus = receiveStatus ?: 0,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BookRecommendItemModel?,
    ) {
        // A null model is refused; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even when it holds a default such as 0 or an empty string.
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("book_id")
        intAdapter.toJson(writer, value.id)
        writer.name("event_id")
        intAdapter.toJson(writer, value.eventId)
        writer.name("prize_id")
        intAdapter.toJson(writer, value.prizeId)
        writer.name("prize_value")
        intAdapter.toJson(writer, value.prizeValue)
        writer.name("free_end_time")
        longAdapter.toJson(writer, value.freeEndTime)
        writer.name("free_time_limit")
        intAdapter.toJson(writer, value.freeTimeLimit)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("book_status_name")
        stringAdapter.toJson(writer, value.bookStatusName)
        writer.name("receive_method")
        intAdapter.toJson(writer, value.receiveMethod)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("receive_status")
        intAdapter.toJson(writer, value.receiveStatus)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookRecommendItemModel)"
}
