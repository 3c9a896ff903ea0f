/*
 * Converts HistoryCloudDelete to and from a JSON object whose single key book_id holds the del
 * property, a string array. The array may be null or absent. A null is stored as read, while an
 * absent key leaves bit 1 of the mask set, so the default-argument constructor supplies the
 * default for del.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryCloudDeleteJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryCloudDelete>() {
    private val options: JsonReader.Options = JsonReader.Options.of("book_id")

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "del")

    /**
     * Filled on the first object that lacks book_id and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<HistoryCloudDelete>? = null

    override fun fromJson(reader: JsonReader): HistoryCloudDelete {
        var del: Array<String>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here, so a JSON null is accepted and still counts as
                    // present.
                    del = nullableArrayOfStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 1 was cleared by reading book_id, even if its value was null.
        if (mask == -2) {
            @Suppress("UNCHECKED_CAST")
            return HistoryCloudDelete(del)
        } else {
            val constructorRef =
                this.constructorRef ?: HistoryCloudDelete::class.java.getDeclaredConstructor(
                        Array<String>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return constructorRef.newInstance(del, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HistoryCloudDelete?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        // Writes book_id even when del is null, passing the null del straight to the array
        // adapter.
        nullableArrayOfStringAdapter.toJson(writer, value.del)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(HistoryCloudDelete)"
}
