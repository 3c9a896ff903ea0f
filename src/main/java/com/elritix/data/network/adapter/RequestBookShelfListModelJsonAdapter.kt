/*
 * Converts shelf entries to and from JSON with Moshi. Writing branches on the runtime type: a book
 * entry becomes an object with tid, order, order_file and top, and any other entry is treated as a
 * folder that also nests its items through the list adapter. Reading always yields a folder. Each
 * known key sets a local and clears its bit in a mask. The mask and a null marker then go to the
 * folder's default-argument constructor, which is found by reflection once and cached in a
 * volatile field.
 */
package com.elritix.data.network.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elritix.data.network.request.BookShelfSyncBookModel
import com.elritix.data.network.request.BookShelfSyncFolderModel
import java.lang.reflect.Constructor
import shelf.ShelfEntry

class RequestBookShelfListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShelfEntry>() {

    /**
     * The position of each name is the index selectName returns, so this order must match branches
     * 0 to 4 in fromJson.
     */
    private val options = JsonReader.Options.of("tid", "order", "order_file", "top", "items")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tid")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "order")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "orderFile")
    private val mutableListOfBookShelfSyncBookModelAdapter =
        moshi.adapter<List<BookShelfSyncBookModel>>(
            Types.newParameterizedType(
                List::class.java,
                BookShelfSyncBookModel::class.java
            ), emptySet(), "items"
        )

    override fun toJson(writer: JsonWriter, value_: ShelfEntry?) {
        val value =
            value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        if (value is BookShelfSyncBookModel) {
            writer.beginObject()
            writer.name("tid")
            intAdapter.toJson(writer, value.tid)
            writer.name("order")
            floatAdapter.toJson(writer, value.order)
            writer.name("order_file")
            floatAdapter.toJson(writer, value.orderFile)
            writer.name("top")
            intAdapter.toJson(writer, value.top)
            writer.endObject()
        } else {
            // Any entry that is not a book must be a folder; any other subtype makes this cast
            // throw ClassCastException.
            value as BookShelfSyncFolderModel
            writer.beginObject()
            writer.name("tid")
            stringAdapter.toJson(writer, value.tid)
            writer.name("order")
            floatAdapter.toJson(writer, value.order)
            writer.name("top")
            intAdapter.toJson(writer, value.top)
            writer.name("items")
            mutableListOfBookShelfSyncBookModelAdapter.toJson(writer, value.items)
            writer.endObject()
        }
    }

    /**
     * The declared return type is the folder class, narrower than the adapter's ShelfEntry type.
     */
    override fun fromJson(reader: JsonReader): BookShelfSyncFolderModel {
        var tid: String? = null
        var order: Float = 0f
        var orderFile: Int = 0
        var top: Int = 0
        var files: List<BookShelfSyncBookModel>? = null
        // Each bit still set marks a property left to its default value
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of keeping the default; only an absent
                    // key keeps it.
                    tid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tid",
                        "tid",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    order = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "order",
                        "order",
                        reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    orderFile = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderFile", "order_file", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    files = mutableListOfBookShelfSyncBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // Reflection runs only while the cache is empty; two threads may both look it up, which
        // just stores an equal constructor twice.
        val localConstructor: Constructor<BookShelfSyncFolderModel>? = this.constructorRef
            ?: BookShelfSyncFolderModel::class.java.getDeclaredConstructor(
                String::class.java,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }
        // For a body with only tid and items, the mask is -1 with the 1 and 16 bits cleared, which
        // is -18, so the constructor applies defaults for order, orderFile and top.
        return localConstructor!!.newInstance(
            tid, order, orderFile, top, files, mask, null
        )
    }

    /**
     * Any thread that calls fromJson may fill this field, and volatile makes a stored constructor
     * visible to the other threads.
     */
    @Volatile
    private var constructorRef: Constructor<BookShelfSyncFolderModel>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(BookShelfSyncFolderModel)"
    }
}
