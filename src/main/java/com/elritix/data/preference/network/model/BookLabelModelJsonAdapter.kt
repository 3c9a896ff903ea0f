/*
 * Converts BookLabelModel to and from JSON, handing the list to an ItemModel list adapter and the
 * title to a String adapter. fromJson tracks which keys appeared in a bitmask. When both keys
 * appear, it calls the primary constructor. Otherwise it calls the Kotlin defaults constructor by
 * reflection, so missing fields get their declared defaults, and it caches that constructor in a
 * volatile field.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookLabelModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookLabelModel>() {

    private val options = JsonReader.Options.of("item", "title")

    private val listOfItemModelAdapter = moshi.adapter<List<ItemModel>>(
        Types.newParameterizedType(
            List::class.java,
            ItemModel::class.java
        ), emptySet(), "item"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "title"
    )

    @Volatile
    private var constructorRef: Constructor<BookLabelModel>? = null

    override fun fromJson(reader: JsonReader): BookLabelModel {
        reader.beginObject()
        var item: List<ItemModel>? = null
        var title: String? = null
        // All bits start set; clearing bit 0 marks item as read and clearing bit 1 marks title as
        // read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an error instead of falling back to
                    // the default.
                    item = listOfItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "item", "item", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 of -1 gives -4, so this branch means both keys were present, e.g.
        // {"item":[],"title":"x"}.
        return if (mask0 == -4) {
            BookLabelModel(item!!, title!!)
        } else {
            // With only title given, mask0 is -3 and item is still null; the defaults constructor
            // sees bit 0 still set and substitutes listOf() for that slot.
            val constructor = constructorRef ?: BookLabelModel::class.java.getDeclaredConstructor(
                List::class.java, String::class.java,   Int::class.javaPrimitiveType,  Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also{ constructorRef = it }
            val instance = constructor.newInstance(item, title, mask0, null)
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookLabelModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        listOfItemModelAdapter.toJson(writer, value_.item)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookLabelModel)"
}
