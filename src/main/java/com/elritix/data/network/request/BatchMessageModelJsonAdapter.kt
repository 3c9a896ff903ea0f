/*
 * Reads and writes BatchMessageModel, mapping the JSON key "message_ids" to the sections property
 * through an IntArray adapter. fromJson tracks in mask0 whether the key appeared and falls back to
 * the cached defaults constructor when it did not. toJson writes the array back under the same
 * key.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatchMessageModelJsonAdapter(moshi: Moshi) : JsonAdapter<BatchMessageModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("message_ids")

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java,
        setOf<Annotation>(), "sections")

    @Volatile
    private var constructorRef: Constructor<BatchMessageModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BatchMessageModel)"

    override fun fromJson(reader: JsonReader): BatchMessageModel {
        var sections: IntArray? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error names both the property and the JSON key because they differ here;
                    // a JSON null throws instead of using the empty default.
                    sections = intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sections",
                    "message_ids", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only an object containing "message_ids" clears bit 0 and reaches the direct call; {}
        // keeps mask0 at -1, so the defaults constructor supplies an empty array.
        return if (mask0 == 0xfffffffe.toInt()) {
            BatchMessageModel(
                sections!!
            )
        } else {
            val localConstructor : Constructor<BatchMessageModel> = this.constructorRef ?:
            BatchMessageModel::class.java.getDeclaredConstructor(IntArray::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            val localInstance = localConstructor.newInstance(
                sections,
                mask0,
                null)
            localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value: BatchMessageModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message_ids")
        intArrayAdapter.toJson(writer, value.sections)
        writer.endObject()
    }
}
