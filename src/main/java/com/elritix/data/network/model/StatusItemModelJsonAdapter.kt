/*
 * Reads and writes StatusItemModel as a two-key JSON object. Both keys are required. fromJson
 * leaves each local null until its key is read, then throws a missing-property error for any that
 * are still null, so it needs no mask or reflective constructor.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<StatusItemModel>() {
    /**
     * Index 0 maps to statusId and index 1 to statusName in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "status_name"
    )
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "statusId")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "statusName")

    override fun toString(): String = "GeneratedJsonAdapter(StatusItemModel)"

    override fun fromJson(reader: JsonReader): StatusItemModel? {
        var statusId: Int? = null
        var statusName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, separately from an absent key, which is
                // caught after the loop.
                0 -> statusId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusId",
                        "status", reader)
                1 -> statusName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("statusName", "status_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"status": 3} leaves statusName null, so this elvis throws a missing-property
        // error that names both the property and the "status_name" key.
        return StatusItemModel(
                statusId = statusId ?: throw Util.missingProperty("statusId", "status", reader),
                statusName = statusName ?: throw Util.missingProperty("statusName", "status_name",
                        reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: StatusItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.statusId)
        writer.name("status_name")
        stringAdapter.toJson(writer, value_.statusName)
        writer.endObject()
    }
}
