/*
 * Maps JSON objects with the keys status and status_name to StatusItemModel and back. Reading
 * gathers each value into a nullable local, skips any other key, and builds the model only once
 * the object is closed, throwing if a value was null or a key was absent. Writing emits both keys
 * in a fixed order through the same two delegate adapters.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<StatusItemModel>() {

    /**
     * Index 0 is status and index 1 is status_name, and these match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "status_name")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "statusId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "statusName")

    override fun fromJson(reader: JsonReader): StatusItemModel {
        var statusId: Int? = null
        var statusName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once, naming both the Kotlin property and the JSON
                    // key.
                    statusId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusId", "status", reader)
                }
                1 -> {
                    statusName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusName", "status_name", reader)
                }
                -1 -> {
                    // An unknown key needs both of these calls so that the reader stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required, so an object such as {"status": 2} throws for the missing
        // status_name.
        return StatusItemModel(
            statusId = statusId ?: throw Util.missingProperty("statusId", "status", reader),
            statusName = statusName ?: throw Util.missingProperty("statusName", "status_name", reader))
    }

    override fun toJson(writer: JsonWriter, value: StatusItemModel?) {
        // Callers that need nulls must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value.statusId)
        writer.name("status_name")
        stringAdapter.toJson(writer, value.statusName)
        writer.endObject()
    }

    /**
     * A capacity of 37 covers 21 + 15 + 1 characters for this adapter's label.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StatusItemModel").append(')')
    }
}
