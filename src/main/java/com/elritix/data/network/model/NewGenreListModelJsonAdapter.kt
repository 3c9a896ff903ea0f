/*
 * Reads and writes NewGenreListModel as a JSON object whose only recognised key, list, is decoded
 * by the List<NewGenreGroupModel> adapter that Moshi supplies; unknown keys are skipped. If list
 * is absent, the mask keeps its bit set, and the cached synthetic constructor is called so that
 * the property falls back to its default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewGenreListModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewGenreListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "list")

    private val listOfNewGenreGroupModelAdapter: JsonAdapter<List<NewGenreGroupModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewGenreGroupModel::class.java),
        emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<NewGenreListModel>? = null

    override fun fromJson(reader: JsonReader): NewGenreListModel {
        var list: List<NewGenreGroupModel>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A list that is present but null throws, while an empty JSON array is
                    // accepted.
                    list = listOfNewGenreGroupModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is tracked, so 0xfffffffe means list was read and the direct constructor can
        // be used.
        return if (mask == 0xfffffffe.toInt()) {
            NewGenreListModel(
                list!!
            )
        } else {
            @Suppress("LocalVariableName")
            val _constructorRef = constructorRef ?: NewGenreListModel::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // On this path list is null and mask is -1, so the constructor substitutes the default
            // listOf().
            _constructorRef.newInstance(
                list,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NewGenreListModel?) {
        // A null model is refused, and the list key is always written, even when the list is
        // empty.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfNewGenreGroupModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewGenreListModel)"
}
