/*
 * Maps a DedicatedEventModel to and from a flat JSON object of three required integers. One shared
 * Int adapter reads and writes all three. fromJson gathers them in any order and ignores other
 * keys, then checks that each one was present before it builds the model.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DedicatedEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<DedicatedEventModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("event_id", "prize_id", "prize_value")
    /**
     * Fetched once and reused for every field, since all three properties are Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "eventId")

    override fun toString(): String = "GeneratedJsonAdapter(DedicatedEventModel)"
    override fun fromJson(reader: JsonReader): DedicatedEventModel {
        var eventId: Int? = null
        var prizeId: Int? = null
        var prizeValue: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each case rejects a JSON null right away; for example {"event_id":null} throws
                // naming eventId and event_id.
                0 -> eventId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "event_id", reader)
                1 -> prizeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizeId", "prize_id", reader)
                2 -> prizeValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizeValue", "prize_value", reader)
                -1 -> {
                    // An unknown name is skipped along with its value, so the reader stays lined
                    // up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so an object missing both prize_id and prize_value
        // reports only prize_id.
        val result = eventId
        if (result == null) {
            throw Util.missingProperty("eventId", "event_id", reader)
        }
        val result1 = prizeId
        if (result1 == null) {
            throw Util.missingProperty("prizeId", "prize_id", reader)
        }
        val result2 = prizeValue
        if (result2 == null) {
            throw Util.missingProperty("prizeValue", "prize_value", reader)
        }
        return DedicatedEventModel(result, result1, result2)
    }

    override fun toJson(writer: JsonWriter, value: DedicatedEventModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_id")
        intAdapter.toJson(writer, value.eventId)
        writer.name("prize_id")
        intAdapter.toJson(writer, value.prizeId)
        writer.name("prize_value")
        intAdapter.toJson(writer, value.prizeValue)
        writer.endObject()
    }
}
