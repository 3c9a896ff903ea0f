/*
 * Maps PraiseBenefitModel to and from a JSON object holding the single key "is_receive",
 * delegating the integer to Moshi's Int adapter. Reading scans every name in the object, keeps
 * only is_receive and skips the rest, so key order and extra keys do not matter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PraiseBenefitModelJsonAdapter(moshi: Moshi) : JsonAdapter<PraiseBenefitModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_receive")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "isReceive")

    override fun fromJson(reader: JsonReader): PraiseBenefitModel {
        // Starts at 1 to match the model's default, used when is_receive is missing.
        var isReceive = 1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws, naming both the property and the JSON key.
                0 -> isReceive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReceive", "is_receive", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PraiseBenefitModel(isReceive)
    }

    override fun toJson(writer: JsonWriter, value: PraiseBenefitModel?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("is_receive")
        intAdapter.toJson(writer, value.isReceive)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PraiseBenefitModel)"
}
