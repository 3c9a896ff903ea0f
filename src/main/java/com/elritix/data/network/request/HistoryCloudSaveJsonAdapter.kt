/*
 * Converts HistoryCloudSave to and from a JSON object whose single key books holds the save
 * property, a nullable string array. fromJson accepts null or a missing key. A missing key leaves
 * the mask at -1, which sends construction through the cached default-argument constructor so that
 * save gets its declared default.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryCloudSaveJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryCloudSave>() {
    private val options: JsonReader.Options = JsonReader.Options.of("books")

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "save")

    @Volatile
    private var constructorRef: Constructor<HistoryCloudSave>? = null

    override fun fromJson(reader: JsonReader): HistoryCloudSave {
        var save: Array<String>? = null
        // Only bit 1 is used; reading books, even as null, clears it.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    save = nullableArrayOfStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next key, so
                    // unrelated fields in the object are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            @Suppress("UNCHECKED_CAST")
            return HistoryCloudSave(save)
        } else {
            val constructorRef =
                this.constructorRef ?: HistoryCloudSave::class.java.getDeclaredConstructor(
                        Array<String>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return constructorRef.newInstance(save, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HistoryCloudSave?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("books")
        nullableArrayOfStringAdapter.toJson(writer, value.save)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HistoryCloudSave)"
}
