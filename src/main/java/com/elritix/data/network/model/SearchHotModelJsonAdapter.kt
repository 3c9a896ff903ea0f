/*
 * Converts between SearchHotModel and a JSON object with a single "words" array of strings, using
 * one list adapter built from Moshi. fromJson skips every other key and returns an empty list if
 * "words" is absent. toJson always writes the "words" key and throws when the model is null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchHotModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchHotModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("words")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "words"
        )

    override fun fromJson(reader: JsonReader): SearchHotModel {
        var words: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 only for "words" and -1 for any other name. In the -1 case the
            // name is not yet consumed, so it must be skipped before its value.
            when (reader.selectName(options)) {
                // An explicit "words": null throws a data exception that names the property and
                // key.
                0 -> words = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("words", "words", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"other":1} yields a model whose words list is empty.
        return SearchHotModel(words = words ?: emptyList())
    }

    override fun toJson(writer: JsonWriter, value_: SearchHotModel?) {
        // A null model is refused here, so nullable values must be written through the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("words")
        listOfStringAdapter.toJson(writer, value_.words)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(SearchHotModel)"
}
