/*
 * Reads and writes a DedicatedDataModel as a JSON object holding two required nested objects,
 * "book" and "event", and passes each one to the Moshi adapter for its model type. fromJson
 * accepts the keys in any order and skips unknown keys. It builds the model only after the whole
 * object is consumed. toJson always writes both keys in that fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DedicatedDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<DedicatedDataModel>() {

    /**
     * The index order here sets what selectName returns: 0 for "book", 1 for "event" and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book", "event")

    private val dedicatedBookModelAdapter: JsonAdapter<DedicatedBookModel> =
        moshi.adapter(DedicatedBookModel::class.java, emptySet(), "book")

    private val dedicatedEventModelAdapter: JsonAdapter<DedicatedEventModel> =
        moshi.adapter(DedicatedEventModel::class.java, emptySet(), "event")

    override fun toString(): String = "GeneratedJsonAdapter(DedicatedDataModel)"
    override fun fromJson(reader: JsonReader): DedicatedDataModel {
        var book: DedicatedBookModel? = null
        var event: DedicatedEventModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, and a repeated key overwrites the earlier
                // value.
                0 -> book = dedicatedBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("book", "book", reader)
                1 -> event = dedicatedEventModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = book
        // An absent key leaves its variable null, so it is reported here rather than inside the
        // loop.
        if (result == null) {
            throw Util.missingProperty("book", "book", reader)
        }
        val event1 = event
        if (event1 == null) {
            throw Util.missingProperty("event", "event", reader)
        }
        return DedicatedDataModel(result, event1)
    }

    override fun toJson(writer: JsonWriter, value: DedicatedDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book")
        dedicatedBookModelAdapter.toJson(writer, value.book)
        writer.name("event")
        dedicatedEventModelAdapter.toJson(writer, value.event)
        writer.endObject()
    }
}
