/*
 * Moshi adapter for BookShelfSyncFolderModel that maps tid, order, top and items (a list of book
 * models) to and from a JSON object. Nested items are read and written through a list adapter
 * whose elements Moshi handles with the generated BookShelfSyncBookModelJsonAdapter. fromJson
 * records the supplied keys in a mask. It uses the primary constructor when all four keys arrive,
 * or a cached synthetic constructor that fills defaults otherwise.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookShelfSyncFolderModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookShelfSyncFolderModel>() {

    private val options = JsonReader.Options.of(
        "tid",
        "order",
        "top",
        "items",
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tid")

    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "order")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "top")

    /**
     * The parameterized MutableList type lets Moshi build a list adapter whose elements go through
     * the book model's adapter.
     */
    private val mutableListOfBookShelfSyncBookModelAdapter = moshi.adapter<MutableList<BookShelfSyncBookModel>>(
        Types.newParameterizedType(MutableList::class.java, BookShelfSyncBookModel::class.java),
        emptySet(),
        "items",
    )

    @Volatile
    private var constructorRef: Constructor<BookShelfSyncFolderModel>? = null

    override fun fromJson(reader: JsonReader): BookShelfSyncFolderModel {
        // tid and items stay null when their keys are missing; the synthetic constructor ignores
        // these nulls because the matching mask bits are still set.
        var tid: String? = null
        var order = 0f
        var top = 0
        var items: MutableList<BookShelfSyncBookModel>? = null
        // Bit n is cleared once the n-th constructor parameter has been read.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tid", "tid", reader,
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    order = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "order", "order", reader,
                    )
                    mask = mask and 2.inv()
                }

                2 -> {
                    top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "top", "top", reader,
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    // An explicit null for items throws, while an empty array yields an empty list
                    // and clears bit 3 as usual.
                    items = mutableListOfBookShelfSyncBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "items", "items", reader,
                        )
                    mask = mask and 8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // tid!! and items!! hold here because bits 0 and 3 are cleared only after non-null reads.
        return if (mask == 0xFFFFFFF0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            BookShelfSyncFolderModel(
                tid!!,
                order,
                top,
                items!!,
            )
        } else {
            // Example: JSON without order leaves the mask at 0xFFFFFFF2, so this path passes that
            // mask and only order receives its default. MutableList::class.java matches the erased
            // List parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: BookShelfSyncFolderModel::class.java.getDeclaredConstructor(
                String::class.java,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            localConstructor.newInstance(tid, order, top, items, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BookShelfSyncFolderModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tid")
        stringAdapter.toJson(writer, value.tid)
        writer.name("order")
        floatAdapter.toJson(writer, value.order)
        writer.name("top")
        intAdapter.toJson(writer, value.top)
        writer.name("items")
        // toMutableList copies items because the adapter is typed for MutableList while the
        // property is a read-only List.
        mutableListOfBookShelfSyncBookModelAdapter.toJson(writer, value.items.toMutableList())
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookShelfSyncFolderModel)"
}
