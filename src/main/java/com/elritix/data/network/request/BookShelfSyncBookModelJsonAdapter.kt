/*
 * Moshi adapter that maps BookShelfSyncBookModel to a JSON object with tid, order, order_file and
 * top. fromJson tracks supplied keys in a mask. When all four appear it calls the primary
 * constructor; otherwise it calls the Kotlin synthetic constructor, so missing keys take their
 * declared zero defaults. Explicit JSON nulls throw rather than falling back to defaults, and
 * toJson always writes all four keys.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookShelfSyncBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookShelfSyncBookModel>() {

    private val options = JsonReader.Options.of(
        "tid",
        "order",
        "order_file",
        "top",
    )

    /**
     * Shared by tid and top; floatAdapter below likewise serves both order and order_file.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "tid")

    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "order")

    @Volatile
    private var constructorRef: Constructor<BookShelfSyncBookModel>? = null

    override fun fromJson(reader: JsonReader): BookShelfSyncBookModel {
        // These locals start at zero only because they are primitives; when a key is missing, the
        // mask decides that the default applies, not this value.
        var tid = 0
        var order = 0f
        var orderFile = 0f
        var top = 0
        // Bit n is cleared once the n-th constructor parameter has been read.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull reports both the Kotlin name and the JSON name, so a null tid
                    // fails instead of becoming 0.
                    tid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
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
                    orderFile = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orderFile", "order_file", reader,
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "top", "top", reader,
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
        // Example: {"tid":5,"top":1} clears bits 0 and 3, giving 0xFFFFFFF6, which differs from
        // 0xFFFFFFF0 and takes the reflective branch.
        return if (mask == 0xFFFFFFF0.toInt()) {
            BookShelfSyncBookModel(
                tid,
                order,
                orderFile,
                top,
            )
        } else {
            // Parameter types must match the synthetic constructor exactly: the four primitives,
            // then the int mask, then the marker. The result is cached in constructorRef, so later
            // calls normally skip the reflective lookup.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: BookShelfSyncBookModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            localConstructor.newInstance(tid, order, orderFile, top, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BookShelfSyncBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookShelfSyncBookModel)"
}
