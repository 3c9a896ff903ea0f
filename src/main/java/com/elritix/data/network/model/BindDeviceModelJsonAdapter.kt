/*
 * Reads and writes BindDeviceModel as a JSON object whose status key feeds isBound and whose token
 * key feeds token. fromJson seeds both locals with the model's defaults so that an absent key
 * keeps them, skips unrecognised keys, and then calls the constructor directly. toJson always
 * writes both keys, status first.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BindDeviceModelJsonAdapter(moshi: Moshi) : JsonAdapter<BindDeviceModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status", "token")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isBound")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): BindDeviceModel {
        reader.beginObject()
        // Starting from false and empty means a payload with neither key still produces a valid
        // model.
        var isBound: Boolean? = false
        var token: String? = ""
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws instead of keeping the default, so an explicit
                // null and an absent key are treated differently.
                0 -> isBound = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isBound", "status", reader
                )
                1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "token", "token", reader
                )
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BindDeviceModel(
            isBound = isBound ?: false,
            token = token ?: ""
        )
    }

    override fun toJson(writer: JsonWriter, value: BindDeviceModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value.isBound)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BindDeviceModel)"
}
