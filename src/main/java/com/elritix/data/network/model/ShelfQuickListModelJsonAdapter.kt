/*
 * Reads and writes ShelfQuickListModel as a JSON object with "data" and "total" keys. fromJson
 * clears one mask bit per key it reads. It then either calls the constructor with both values or,
 * if any key was missing, a cached reflective constructor that fills the absent ones from the
 * model's defaults. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShelfQuickListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<com.elritix.data.network.model.ShelfQuickListModel>() {
    /**
     * Index 0 is data and 1 is total, matching bits 0 and 1 of mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")
    private val listOfPopupActModelAdapter: JsonAdapter<List<PopupActModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PopupActModel::class.java), setOf(), "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
            "total")
    @Volatile
    private var constructorRef: Constructor<com.elritix.data.network.model.ShelfQuickListModel>? = null
    override fun fromJson(reader: JsonReader): com.elritix.data.network.model.ShelfQuickListModel {
        var data: List<PopupActModel>? = null
        // total starts at 0 only as a placeholder passed to the reflective constructor, which uses
        // the declared default instead while bit 1 is still set.
        var total: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = listOfPopupActModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: reading both keys gives -1 and 0xfffffffe and 0xfffffffd = 0xfffffffc, which
        // means a direct call. Reading only "data" leaves 0xfffffffe, so bit 1 asks the
        // constructor for the default total of 0.
        return if (mask0 == 0xfffffffc.toInt()) {
            com.elritix.data.network.model.ShelfQuickListModel(
                data = data!!,
                total = total!!
            )
        } else {
            val localConstructor: Constructor<com.elritix.data.network.model.ShelfQuickListModel>? =
                constructorRef
            val constructor = localConstructor
                    ?: com.elritix.data.network.model.ShelfQuickListModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            constructor.newInstance(
                data,
                total,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: com.elritix.data.network.model.ShelfQuickListModel?) {
        // Null is refused; wrap this adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfPopupActModelAdapter.toJson(writer, value.data)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ShelfQuickListModel").append(')')
        }
}
