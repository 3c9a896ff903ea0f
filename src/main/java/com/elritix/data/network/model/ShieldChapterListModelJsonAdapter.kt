/*
 * Converts between a JSON object with keys book_id and chapter_ids and a ShieldChapterListModel,
 * using Moshi. Reading checks each key against the options table and passes the value to the int
 * adapter or the list-of-int adapter that Moshi supplied. It builds the model only after the
 * object closes. Writing emits both keys in a fixed order through the same two adapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShieldChapterListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShieldChapterListModel>() {
    /**
     * selectName returns the index in this table, so 0 means book_id and 1 means chapter_ids.
     * Reordering the table means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "chapter_ids")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "chapterIds")
    override fun toString(): String = "GeneratedJsonAdapter(ShieldChapterListModel)"
    override fun fromJson(reader: JsonReader): ShieldChapterListModel {
        var bookId: Int? = null
        var chapterIds: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for either key throws at once; the field is not left
                // unset.
                0 -> bookId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                1 -> chapterIds = this.listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterIds", "chapter_ids", reader)
                -1 -> {
                    // Keys outside the options table are dropped along with their values, so extra
                    // fields in the payload are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required. If either never appeared, missingProperty throws; for example,
        // {"book_id":3} fails on chapter_ids.
        return ShieldChapterListModel(
                bookId = bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
                chapterIds = chapterIds ?: throw Util.missingProperty("chapterIds", "chapter_ids", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ShieldChapterListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        this.intAdapter.toJson(writer, value_.bookId)
        writer.name("chapter_ids")
        this.listOfIntAdapter.toJson(writer, value_.chapterIds)
        writer.endObject()
    }
}
