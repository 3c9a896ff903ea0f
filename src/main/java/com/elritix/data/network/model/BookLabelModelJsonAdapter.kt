/*
 * Reads and writes the JSON object for BookLabelModel, where both "item" and "title" are required.
 * fromJson matches each key against the options table, passes each value to the list or string
 * adapter, and builds the model only after the object is closed. toJson writes the two keys in a
 * fixed order through the same adapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookLabelModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookLabelModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("item", "title")

    private val listOfItemModelAdapter: JsonAdapter<List<ItemModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ItemModel::class.java), emptySet(), "item")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): BookLabelModel {
        reader.beginObject()
        var item: List<ItemModel>? = null
        var title: String? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for "item", 1 for "title") or -1
            // for any other key, whose name and value are then skipped; a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> item = listOfItemModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("item", "item", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
            }
        }
        reader.endObject()
        // Presence is checked only after endObject, so a missing key throws once the whole object
        // has been read, while an explicit JSON null throws at once in the loop above.
        return BookLabelModel(
            item = item ?: throw Util.missingProperty("item", "item", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookLabelModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        listOfItemModelAdapter.toJson(writer, value_.item)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookLabelModel)"
}
