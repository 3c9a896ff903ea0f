/*
 * Converts between a PrizeItemModel and a JSON object with the keys icon, number, type and
 * valid_day, in both directions. fromJson collects each recognised key into a local nullable and
 * builds the model only after all four have been found. toJson writes all four keys back in a
 * fixed order. Both directions share one String adapter and one Int adapter, taken from the Moshi
 * instance at construction.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PrizeItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrizeItemModel>() {
    /**
     * The order of names here must match the when branches in fromJson, because selectName returns
     * the position of the matched name, or -1 for a key not in the list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "number", "type", "valid_day")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "icon")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "number")

    /**
     * A duplicate key overwrites the earlier value, so the last one wins. An explicit JSON null
     * throws at once, while a missing key throws only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): PrizeItemModel {
        var icon: String? = null
        var number: Int? = null
        var type: String? = null
        var validDay: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                        reader)
                1 -> number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
                        reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                3 -> validDay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validDay",
                        "valid_day", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrizeItemModel(
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                number = number ?: throw Util.missingProperty("number", "number", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                validDay = validDay ?: throw Util.missingProperty("validDay", "valid_day", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PrizeItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("number")
        intAdapter.toJson(writer, value.number)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("valid_day")
        intAdapter.toJson(writer, value.validDay)
        writer.endObject()
    }

    /**
     * The capacity of 36 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 14 for "PrizeItemModel" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PrizeItemModel").append(')')
    }
}
