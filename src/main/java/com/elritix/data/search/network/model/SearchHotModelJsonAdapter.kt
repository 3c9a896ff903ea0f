/*
 * Converts SearchHotModel to and from a JSON object with a single words array, using a string-list
 * adapter from Moshi. fromJson records in a bit mask whether words was seen. When it was not, it
 * builds the model through a cached default-argument constructor so words becomes the default
 * empty list.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHotModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHotModel>() {
    @Volatile
    private var constructorRef: Constructor<SearchHotModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("words")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "words")

    override fun fromJson(reader: JsonReader): SearchHotModel {
        var words: List<String>? = null
        // Cleared bit marks the property as read; a missing one falls back to its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A null words value throws instead of defaulting, and unknown keys are skipped, name
            // and value.
            when (reader.selectName(options)) {
                0 -> {
                    words = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("words", "words", reader)
                    mask = mask and 1.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared; for {}, mask stays -1 and the reflective call receives null
        // words with bit 0 set, which yields an empty list.
        if (mask == -2) {
            return SearchHotModel(words as List<String>)
        }
        val localConstructor: Constructor<SearchHotModel> = constructorRef
            ?: SearchHotModel::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        return localConstructor.newInstance(words, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchHotModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("words")
        listOfStringAdapter.toJson(writer, value.words)
        writer.endObject()
    }

    /**
     * 36 is 21 prefix characters, 14 for SearchHotModel and one parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SearchHotModel").append(')')
    }
}
