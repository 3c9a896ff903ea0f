/*
 * Converts PositionModel to and from JSON objects by matching the keys "list" and "position"
 * against a prebuilt options table and handing each value to a Moshi adapter for its type. Reading
 * fills local variables that start at the model's defaults, then builds the model once the object
 * is closed.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PositionModelJsonAdapter(moshi: Moshi) : JsonAdapter<PositionModel>() {
    /**
     * Index order here drives the branches in fromJson: 0 is list, 1 is position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "position")
    private val listOfPointWallModelAdapter: JsonAdapter<List<PointWallModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PointWallModel::class.java), emptySet(), "list")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "position")

    override fun fromJson(reader: JsonReader): PositionModel {
        var list: List<PointWallModel>? = null
        var position = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails instead of falling back to the default.
                0 -> list = listOfPointWallModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                1 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                else -> {
                    // selectName leaves an unmatched name unread, so skipName must run before
                    // skipValue; extra keys are ignored this way.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing list key yields an empty list.
        return PositionModel(list ?: emptyList(), position)
    }

    override fun toJson(writer: JsonWriter, value: PositionModel?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("list")
        listOfPointWallModelAdapter.toJson(writer, value.list)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PositionModel)"
}
