/*
 * Reads and writes PlaceholderListModel as a JSON object with one "list" key, and hands the array
 * itself to a Moshi adapter for List<BookNameModel>. fromJson records in mask1 whether "list" was
 * seen. It then builds the model through the normal constructor, or through the Kotlin defaults
 * constructor found by reflection and cached in constructorRef. toJson always writes the key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PlaceholderListModelJsonAdapter(moshi: Moshi): JsonAdapter<PlaceholderListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfBookNameModelAdapter: JsonAdapter<List<BookNameModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookNameModel::class.java),
        emptySet(),
        "list")

    /**
     * Set the first time the defaults constructor is needed; concurrent first calls may each look
     * it up, which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlaceholderListModel>? = null

    override fun fromJson(reader: JsonReader): PlaceholderListModel {
        reader.beginObject()
        var list: List<BookNameModel>? = null
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here throws instead of falling back to the default.
                    list = listOfBookNameModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    // $mask is inverted; this single-bit flag is zeroed out
                    mask1 = mask1 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask1 starts at -1 with every bit set; reading "list" clears bit 0, giving 0xfffffffe,
        // so the key was present and no default is needed.
        val result = if (mask1 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PlaceholderListModel(
                list = list as List<BookNameModel>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                PlaceholderListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // When "list" was absent, mask1 is still -1, so bit 0 tells the defaults constructor
            // to ignore the null list and use the declared default; the trailing null fills the
            // marker parameter.
            localConstructor.newInstance(
                list,
                mask1,
                null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PlaceholderListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookNameModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PlaceholderListModel").append(')')
    }
}
