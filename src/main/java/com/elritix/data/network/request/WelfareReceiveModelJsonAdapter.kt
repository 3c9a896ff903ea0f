/*
 * Converts WelfareReceiveModel to and from a JSON object with one key, id, which maps to the ids
 * int array. fromJson skips any other key and tracks in a bit mask whether id was seen. That mask
 * decides which constructor builds the result. toJson writes only the id entry.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WelfareReceiveModelJsonAdapter(moshi: Moshi) : JsonAdapter<WelfareReceiveModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
            emptySet(), "ids")

    @Volatile
    private var constructorRef: Constructor<WelfareReceiveModel>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("WelfareReceiveModel").append(')')
    }

    override fun fromJson(reader: JsonReader): WelfareReceiveModel {
        var ids: IntArray? = null
        // Bit 0 is cleared once id is read. A JSON null still counts as read and gives a null
        // array.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ids = nullableIntArrayAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If id never appears, the mask stays -1. The cached synthetic constructor then gets that
        // mask, and the Kotlin default for ids applies.
        return if (mask0 == 0xfffffffe.toInt()) WelfareReceiveModel(ids) else
            (constructorRef ?: WelfareReceiveModel::class.java.getDeclaredConstructor(IntArray::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {constructorRef = it}).newInstance(ids,
                    mask0, null) }

    override fun toJson(writer: JsonWriter, value_: WelfareReceiveModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntArrayAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }
}
