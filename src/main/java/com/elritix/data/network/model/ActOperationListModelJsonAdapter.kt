/*
 * Converts ActOperationListModel to and from JSON with Moshi. fromJson records which of the two
 * keys appeared in a two-bit mask, then calls the primary constructor when both are present or a
 * cached defaults constructor otherwise. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActOperationListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActOperationListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

    /**
     * The parameterized List<ActOperationModel> type makes Moshi build an adapter for the element
     * type once, when this adapter is created.
     */
    private val listOfActOperationModelAdapter: JsonAdapter<List<ActOperationModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ActOperationModel::class.java),
            emptySet(),
            "list"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<ActOperationListModel>? = null

    override fun fromJson(reader: JsonReader): ActOperationListModel {
        // A null placeholder never reaches the model: a missing data key leaves bit 0 set, so
        // emptyList() is used.
        var list: List<ActOperationModel>? = null
        var total: Int? = 0
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfActOperationModelAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "data", reader)
                    }
                    mask = mask and (0x00000001).inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader)
                    if (total == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                    mask = mask and (0x00000002).inv()
                }
            }
        }
        reader.endObject()
        // All fields present: call the primary constructor; otherwise use the defaults constructor with the mask.
        return if (mask == (0x00000003).inv()) {
            ActOperationListModel(list as List<ActOperationModel>, total!!)
        } else {
            // The parameter order is list, total, the Int mask and the marker type, matching the
            // newInstance arguments.
            val localConstructor = constructorRef
                ?: ActOperationListModel::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(list, total, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ActOperationListModel?) {
        // A null value throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfActOperationModelAdapter.toJson(writer, value.list)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length: 21 + 21 + 1 characters.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("ActOperationListModel").append(')')
        }
    }
}
