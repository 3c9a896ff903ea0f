/*
 * Reads and writes CoverModel as a JSON object with a single "vert" key. fromJson clears bit 0 of
 * mask0 when "vert" is read. If that bit stays set, the cached reflective defaults constructor
 * builds the model, so vert gets the empty-string default declared in CoverModel.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoverModelJsonAdapter(moshi: Moshi) : JsonAdapter<CoverModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "vert"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vert")

    @Volatile
    private var constructorRef: Constructor<CoverModel>? = null

    override fun fromJson(reader: JsonReader): CoverModel? {
        var vert: String? = null
        // -1 means every parameter uses its default until its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for "vert" throws instead of using the default.
                    vert = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vert", "vert", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, so this branch means "vert" was present.
        return if (mask0 == -2) {
            CoverModel(
                vert as String
            )
        } else {
            val localConstructorRef = constructorRef
                ?: CoverModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // Passing mask0, which is still -1 here, and a null marker makes the constructor put
            // "" in vert.
            localConstructorRef.newInstance(
                vert,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CoverModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("vert")
        stringAdapter.toJson(writer, value.vert)
        writer.endObject()
    }

    /**
     * 21 + 10 + 1 characters give the capacity of 32.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CoverModel").append(')') }
}
