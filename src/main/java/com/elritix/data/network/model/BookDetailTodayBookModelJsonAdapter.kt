/*
 * Converts BookDetailTodayBookModel to and from a JSON object whose keys "list" and "pos_id" map
 * to list and posId. fromJson records which keys were present by clearing one bit per property in
 * mask0. When both keys were read, it calls the primary constructor. Otherwise it uses the cached
 * reflected default-argument constructor, which substitutes the default for each property whose
 * bit is still set. toJson writes both keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookDetailTodayBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookDetailTodayBookModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "pos_id")

    private val listOfBookListModelAdapter: JsonAdapter<List<BookListModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BookListModel::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "posId")

    @Volatile
    private var constructorRef: Constructor<BookDetailTodayBookModel>? = null

    /**
     * The capacity of 46 is 21 + 24 + 1 characters, the length of
     * "GeneratedJsonAdapter(BookDetailTodayBookModel)".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("BookDetailTodayBookModel").append(')')
    }

    override fun fromJson(reader: JsonReader): BookDetailTodayBookModel {
        var list: List<BookListModel>? = null
        // Starting at 0 rather than null gives the reflected constructor a primitive int argument
        // when pos_id is absent. Bit 1 stays set in that case, so the 0 is replaced by the
        // declared default.
        var posId: Int? = 0
        // Each property read from JSON clears its bit; -1 means none were present.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfBookListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null for pos_id is rejected, and the error names both the
                    // property posId and the key pos_id.
                    posId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posId", "pos_id", reader)
                    // 0xfffffffd is -3, which clears bit 1. With both keys read, the mask goes -1,
                    // then -2, then -4.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if only list is present, the mask is -2, so this branch is skipped and the
        // synthetic constructor defaults posId. If neither key is present, the mask stays -1 and
        // both properties are defaulted.
        return if (mask0 == -4) {
            BookDetailTodayBookModel(
                list = list!!,
                posId = posId!!
            )
        } else {
            // The parameter types must match the synthetic constructor exactly: List, int for
            // posId, int for the mask, then the marker.
            val localConstructor: Constructor<BookDetailTodayBookModel> = this.constructorRef ?:
            BookDetailTodayBookModel::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, which Kotlin's synthetic
            // constructor does not read.
            localConstructor.newInstance(
                list,
                posId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookDetailTodayBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookListModelAdapter.toJson(writer, value.list)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)
        writer.endObject()
    }
}
