/*
 * Converts ShelfQuickListModel to and from JSON, letting a missing "data" or "total" key fall back
 * to the class's declared defaults. fromJson records which keys were read in a bit mask. When both
 * arrived it calls the normal constructor; otherwise it calls the synthetic defaults constructor,
 * which is found by reflection once and cached in constructorRef, and passes it the mask so the
 * unset properties take their defaults.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ShelfQuickListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ShelfQuickListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

    private val listOfShelfQuickModelAdapter: JsonAdapter<List<ShelfQuickModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ShelfQuickModel::class.java
            ), emptySet(), "data"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "total")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; concurrent first
     * calls may each look it up, and the later write replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<ShelfQuickListModel>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ShelfQuickListModel")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ShelfQuickListModel {
        var data: List<ShelfQuickModel>? = null
        var total: Int? = 0
        // Bit 0 stands for "data", bit 1 for "total"; a cleared bit means the value was read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = listOfShelfQuickModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("data_", "data", reader)
                    // Clearing bit 0 marks data as supplied; a repeated key clears the same bit
                    // again with no further effect.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    total = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // -4 (0xfffffffc) means both bits were cleared. For example, JSON with only "total" leaves
        // mask0 at -3, so the else branch runs and data gets emptyList().
        return if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ShelfQuickListModel(
                data = data as List<ShelfQuickModel>,
                total = total as Int
            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor
            val localConstructor: Constructor<ShelfQuickListModel> =
                constructorRef ?: ShelfQuickListModel::class.java
                    .getDeclaredConstructor(
                        List::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Argument order follows the synthetic signature: the property values, then the mask
            // whose set bits select defaults, then null for the marker; a missing data is passed
            // as null and replaced by its default there.
            localConstructor.newInstance(
                data,
                total,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ShelfQuickListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfShelfQuickModelAdapter.toJson(writer, value.data)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
