/*
 * Converts PreferenceModel to and from a JSON object whose single key, list, holds BookLabelModel
 * entries. fromJson keeps the last list value it sees and skips all other keys, and toJson writes
 * that one key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PreferenceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")
    private val listOfBookLabelModelAdapter: JsonAdapter<List<BookLabelModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, BookLabelModel::class.java), emptySet(), "list")

    override fun toString(): String = StringBuilder(37).apply {
        append("GeneratedJsonAdapter(").append("PreferenceModel")
        append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): PreferenceModel {
        var list: List<BookLabelModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list =
                        listOfBookLabelModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                            "list", reader)
                }
                -1 -> {
                    // Unknown keys are consumed, name and value, so the reader stays positioned at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // An absent list key raises a missing-property error, which is distinct from the
        // unexpected-null error thrown above when the key holds null.
        return PreferenceModel(list ?: throw Util.missingProperty("list", "list", reader))
    }

    override fun toJson(writer: JsonWriter,
        value_: PreferenceModel?) {
        // Writing a null model throws; wrap this adapter with nullSafe() to allow null.
        @Suppress("NAME_SHADOWING")
        val value_ = (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
        writer.beginObject()
        writer.name("list")
        listOfBookLabelModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
