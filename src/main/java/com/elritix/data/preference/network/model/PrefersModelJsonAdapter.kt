/*
 * Converts PrefersModel to and from a JSON object with the keys select_type, section and select.
 * The model has no defaults, so fromJson uses no mask and no reflection. It collects the values in
 * nullable locals, then calls the constructor directly and throws if any key was absent. A JSON
 * null for a known key throws at once, while unknown keys are skipped. toJson writes the three
 * keys in a fixed order.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class PrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("select_type", "section", "select")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "selectType")

    /**
     * Reads and writes select as a List whose elements go through the adapter Moshi supplies for
     * PrefersItemModel.
     */
    private val listOfPrefersItemModelAdapter: JsonAdapter<List<PrefersItemModel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        PrefersItemModel::class.java), emptySet(), "select")

    override fun fromJson(reader: JsonReader): PrefersModel {
        // Null here means the key has not been seen yet; the checks after endObject rely on that.
        var selectType: Int? = null
        var section: Int? = null
        var select: List<PrefersItemModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    selectType = intAdapter.fromJson(reader)
                    if (selectType == null) {
                        throw Util.unexpectedNull("selectType", "select_type", reader)
                    }
                }
                1 -> {
                    section = intAdapter.fromJson(reader)
                    if (section == null) {
                        throw Util.unexpectedNull("section", "section", reader)
                    }
                }
                2 -> {
                    select = listOfPrefersItemModelAdapter.fromJson(reader)
                    if (select == null) {
                        throw Util.unexpectedNull("select", "select", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The checks for absent keys run only after the whole object is consumed. For input with
        // only select_type, the error names section, the first absent property in order.
        return PrefersModel(
            selectType = selectType ?: throw Util.missingProperty("selectType", "select_type", reader),
            section = section ?: throw Util.missingProperty("section", "section", reader),
            select = select ?: throw Util.missingProperty("select", "select", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrefersModel?) {
        // Writing a null PrefersModel throws; callers that want null output must wrap the adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("select_type")
        intAdapter.toJson(writer, value_.selectType)

        writer.name("section")
        intAdapter.toJson(writer, value_.section)

        writer.name("select")
        listOfPrefersItemModelAdapter.toJson(writer, value_.select)

        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PrefersModel").append(')')
    }
}
