/*
 * Converts between SearchFilterModel and a JSON object with the keys "book_tags", "book_status"
 * and "book_filter", handing each key's array to a typed list adapter that Moshi builds once when
 * this adapter is constructed. fromJson reads the object in one pass and matches each name against
 * the options table. It skips unknown keys and fills any missing list with an empty list. toJson
 * rejects a null model and writes all three keys in a fixed order, so a read followed by a write
 * always emits every key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchFilterModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchFilterModel>() {
    /**
     * Each name's index here (0, 1, 2) is the branch number in fromJson, so reordering these
     * strings changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_tags",
        "book_status",
        "book_filter"
    )

    private val listOfTagItemModelAdapter: JsonAdapter<List<TagItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TagItemModel::class.java
            ), emptySet(), "tags"
        )

    private val listOfStatusItemModelAdapter: JsonAdapter<List<StatusItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StatusItemModel::class.java
            ), emptySet(), "status"
        )

    /**
     * The JSON key "book_filter" feeds the sort property, not a filter property.
     */
    private val listOfSortItemModelAdapter: JsonAdapter<List<SortItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SortItemModel::class.java
            ), emptySet(), "sort"
        )

    override fun fromJson(reader: JsonReader): SearchFilterModel {
        var tags: List<TagItemModel>? = null
        var status: List<StatusItemModel>? = null
        var sort: List<SortItemModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // When no name matches, selectName returns -1 and leaves the name unread, so the -1
            // branch has to skip both the name and its value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws a data exception that names the property and key,
                // but a missing key only ends up as an empty list. A repeated key keeps its last
                // value.
                0 -> tags = listOfTagItemModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tags", "book_tags", reader)

                1 -> status = listOfStatusItemModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "book_status", reader)

                // For example, {"book_filter":[...]} fills sort and leaves tags and status to
                // default to empty lists.
                2 -> sort = listOfSortItemModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sort", "book_filter", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With input {}, all three lists come back empty.
        return SearchFilterModel(
            tags = tags ?: emptyList(),
            status = status ?: emptyList(),
            sort = sort ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchFilterModel?) {
        // Null models are rejected here, so callers that need to write null must use the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("book_tags")
        listOfTagItemModelAdapter.toJson(writer, value_.tags)
        writer.name("book_status")
        listOfStatusItemModelAdapter.toJson(writer, value_.status)
        writer.name("book_filter")
        listOfSortItemModelAdapter.toJson(writer, value_.sort)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SearchFilterModel)"
}
