/*
 * Converts LastPageBookInfoModel to and from a JSON object of four required integer keys, all read
 * and written through a single Int adapter from the given Moshi. fromJson keeps each value
 * nullable until the object closes. It fails at once on an explicit null, and on an absent key
 * only afterwards. toJson writes the keys in table order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LastPageBookInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LastPageBookInfoModel>() {
    /**
     * Positions 0 to 3 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id",
        "follow_status", "book_id", "is_original_book")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "userId")

    override fun fromJson(reader: JsonReader): LastPageBookInfoModel {
        reader.beginObject()
        // Null means the key has not been seen yet; if a key appears twice, the later value wins.
        var userId: Int? = null
        var followStatus: Int? = null
        var bookId: Int? = null
        var isOriginalBook: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws unexpectedNull immediately, even if the same key was read
                // earlier with a number.
                0 -> userId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("userId", "user_id", reader)
                1 -> followStatus = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("followStatus", "follow_status", reader)
                2 -> bookId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bookId", "book_id", reader)
                3 -> isOriginalBook = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isOriginalBook", "is_original_book", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so JSON lacking both follow_status and book_id reports
        // followStatus.
        return LastPageBookInfoModel(
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            followStatus = followStatus ?: throw Util.missingProperty("followStatus",
                "follow_status", reader),
            bookId = bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
            isOriginalBook = isOriginalBook ?: throw Util.missingProperty("isOriginalBook",
                "is_original_book", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LastPageBookInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("follow_status")
        intAdapter.toJson(writer, value.followStatus)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("is_original_book")
        intAdapter.toJson(writer, value.isOriginalBook)
        writer.endObject()
    }

    /**
     * The capacity 43 equals the length of the built string: 21 for the prefix, 21 for the name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(")
            append("LastPageBookInfoModel")
            append(')')
        }
}
