/*
 * Converts PrefersModel to and from JSON with keys "select_type", "section" and "select". The
 * class has no defaults, so fromJson needs no bit mask or reflective constructor. It collects
 * values in nullable locals, throws if any key never appeared, and then calls the constructor
 * directly. The "select" array goes to Moshi's list adapter, which reads each element with the
 * adapter Moshi provides for PrefersItemModel.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class PrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrefersModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("select_type", "section", "select")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(), "selectType"
    )

    /**
     * Built as a parameterized List<PrefersItemModel> type so the element type survives erasure
     * and each array entry is decoded as a PrefersItemModel.
     */
    private val listOfPrefersItemModelAdapter: JsonAdapter<List<PrefersItemModel>> = moshi.adapter<List<PrefersItemModel>>(
        Types.newParameterizedType(List::class.java, PrefersItemModel::class.java),
        emptySet(), "select"
    )

    override fun fromJson(reader: JsonReader): PrefersModel {
        var result: PrefersModel? = null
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
                // A key that is present with JSON null fails here via unexpectedNull. An absent
                // key fails later via missingProperty, so the two errors tell the cases apart.
                0 -> selectType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "selectType",
                    "select_type",
                    reader
                )
                1 -> section = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "section",
                    "section",
                    reader
                )
                2 -> select = listOfPrefersItemModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("select", "select", reader)
            }
        }
        reader.endObject()
        // The checks run in declaration order, so when several keys are missing only the first one
        // in this order is reported.
        if (selectType == null) {
            throw Util.missingProperty("selectType", "select_type", reader)
        }
        if (section == null) {
            throw Util.missingProperty("section", "section", reader)
        }
        if (select == null) {
            throw Util.missingProperty("select", "select", reader)
        }
        result = PrefersModel(
            selectType = selectType,
            section = section,
            select = select
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: PrefersModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("select_type")
        intAdapter.toJson(writer, value.selectType)
        writer.name("section")
        intAdapter.toJson(writer, value.section)
        writer.name("select")
        // An empty list is written as [], and each item is written by the element adapter.
        listOfPrefersItemModelAdapter.toJson(writer, value.select)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("PrefersModel").append(')')
        }
    }
}
