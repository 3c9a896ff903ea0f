/*
 * Converts BookCoverModel to and from a JSON object with the single string key "vert". fromJson
 * reads the key through Moshi's String adapter and clears bit 0 of a mask when the key is found.
 * The mask decides between the direct constructor and a cached reflected default-argument
 * constructor that fills in vert's declared default. toJson writes vert every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookCoverModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookCoverModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vert")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "vert")

    @Volatile
    private var constructorRef: Constructor<BookCoverModel>? = null

    /**
     * The capacity of 36 is 21 + 14 + 1 characters, the length of
     * "GeneratedJsonAdapter(BookCoverModel)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BookCoverModel").append(')')
    }

    override fun fromJson(reader: JsonReader): BookCoverModel {
        var vert: String? = null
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
                    // An explicit JSON null for vert is rejected, even though an absent key is
                    // allowed.
                    vert = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vert", "vert", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Once vert has been read, the mask is -1 and -2, which equals -2, so vert!! cannot be
        // null in this branch.
        return if (mask0 == -2) {
            BookCoverModel(
                vert = vert!!
            )
        } else {
            // Kotlin's synthetic constructor takes the value, the mask and a
            // DefaultConstructorMarker. With bit 0 still set, it ignores the null vert and uses
            // the default.
            val localConstructor: Constructor<BookCoverModel> = this.constructorRef ?:
            BookCoverModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                vert,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookCoverModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vert")
        stringAdapter.toJson(writer, value.vert)
        writer.endObject()
    }
}
