/*
 * Moshi adapter for DLBatchMessageModel, whose only key, ids, holds the sections array. fromJson
 * clears bit 0 of a mask when ids is read and then uses the plain constructor. Otherwise it calls
 * the reflective defaults constructor, which it caches in constructorRef.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLBatchMessageModelJsonAdapter(moshi: Moshi): JsonAdapter<DLBatchMessageModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("ids")

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java, emptySet(), "sections")

    @Volatile
    private var constructorRef: Constructor<DLBatchMessageModel>? = null

    override fun fromJson(reader: JsonReader): DLBatchMessageModel? {
        var sections: IntArray? = null

        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null throws here rather than leaving sections null.
                    sections = this.intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sections",
                            "ids",
                            reader
                        )

                    mask0 = mask0 and -2
                }
                -1 -> {

                    reader.skipName()

                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so ids was present and non-null.
        if (mask0 == -2) {

            return DLBatchMessageModel(
                sections = sections!!
            )
        } else {
            // Reached only when ids is absent. mask0 is still -1, so the constructor substitutes
            // the empty-array default.
            val localConstructor = constructorRef ?:  DLBatchMessageModel::class.java.getDeclaredConstructor(IntArray::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(sections, mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value: DLBatchMessageModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ids")
        this.intArrayAdapter.toJson(writer, value.sections)
        writer.endObject()

    }

    /**
     * 41 is the exact length of the text that is built.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("DLBatchMessageModel").append(')') }
}
