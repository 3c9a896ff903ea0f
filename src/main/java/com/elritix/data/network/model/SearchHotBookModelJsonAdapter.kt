/*
 * Converts between SearchHotBookModel and a JSON object keyed "pos_id", "title" and "books". An
 * int, a string and a list adapter are each built once from Moshi and reused on every call.
 * fromJson reads the object once, skips unknown keys, and substitutes 0, "" or an empty list for
 * any missing key. toJson always writes all three keys in the same order and throws on a null
 * model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchHotBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchHotBookModel>() {
    /**
     * The index of each name here must match the branch numbers 0 to 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pos_id",
        "title",
        "books"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java, emptySet(),
            "posId"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "title"
        )

    private val listOfSearchBookModelAdapter: JsonAdapter<List<SearchBookModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SearchBookModel::class.java
            ), emptySet(), "books"
        )

    override fun fromJson(reader: JsonReader): SearchHotBookModel {
        var posId: Int? = null
        var title: String? = null
        var books: List<SearchBookModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for pos_id throws instead of becoming 0. Only a missing key falls
                // back to the default.
                0 -> posId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("posId", "pos_id", reader)

                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                2 -> books =
                    listOfSearchBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("books", "books", reader)

                -1 -> {
                    // Unknown keys are consumed in full so that the loop can continue at the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"title":"Hot"} yields posId 0, title "Hot" and an empty books list. If a
        // key repeats, its last value wins.
        return SearchHotBookModel(
            posId = posId ?: 0,
            title = title ?: "",
            books = books ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchHotBookModel?) {
        // Writing a null model is refused, so nullable values need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("pos_id")
        intAdapter.toJson(writer, value_.posId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("books")
        listOfSearchBookModelAdapter.toJson(writer, value_.books)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SearchHotBookModel)"
}
