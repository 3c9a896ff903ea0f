/*
 * Converts PointWallListModel to and from a JSON object whose only known key is "position_list",
 * and delegates the array to a Moshi adapter for List<PositionModel>. fromJson clears bit 0 of
 * mask1 when that key appears. It then picks the direct constructor or the reflective defaults
 * constructor, which is cached in constructorRef after first use. Unknown keys are skipped, so
 * extra fields in a response do not fail parsing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PointWallListModelJsonAdapter(moshi: Moshi): JsonAdapter<PointWallListModel>() {
    /**
     * selectName returns 0 for "position_list" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position_list")

    private val listOfPositionModelAdapter: JsonAdapter<List<PositionModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PositionModel::class.java),
        emptySet(),
        "positionList")

    @Volatile
    private var constructorRef: Constructor<PointWallListModel>? = null

    override fun fromJson(reader: JsonReader): PointWallListModel {
        reader.beginObject()
        var positionList: List<PositionModel>? = null
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null array throws; only a missing key leads to the default.
                    positionList = listOfPositionModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionList", "position_list", reader)
                    // $mask is inverted; this single-bit flag is zeroed out
                    mask1 = mask1 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader stays positioned at the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"position_list": []} leaves mask1 at 0xfffffffe and builds directly; {} keeps
        // it at -1 and goes through reflection.
        val result = if (mask1 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PointWallListModel(
                positionList = positionList as List<PositionModel>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                PointWallListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With bit 0 set, the defaults constructor replaces the null positionList with
            // emptyList().
            localConstructor.newInstance(
                positionList,
                mask1,
                null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PointWallListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position_list")
        listOfPositionModelAdapter.toJson(writer, value_.positionList)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PointWallListModel").append(')')
    }
}
