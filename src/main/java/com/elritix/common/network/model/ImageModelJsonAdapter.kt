/*
 * Converts ImageModel to and from a JSON object. fromJson reads the keys in any order and records
 * in a bit mask which constructor parameters appeared. It then builds the object through the
 * primary constructor, or through a reflected default-argument constructor when a key was missing.
 * toJson always writes both keys in a fixed order.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageModelJsonAdapter(moshi: Moshi) : JsonAdapter<ImageModel>() {

    /**
     * The index order matches the when branches in fromJson: 0 is vert and 1 is horz.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vert", "horz")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vert")

    @Volatile
    private var constructorRef: Constructor<ImageModel>? = null

    override fun fromJson(reader: JsonReader): ImageModel {
        var vertical: String? = null
        var horizontal: String? = null
        // Each cleared bit marks a constructor parameter that was read from the JSON.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the empty-string
                    // default; only an absent key gets the default.
                    vertical = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vert", "vert", reader
                    )
                    // Clearing bit 0 tells the default-argument constructor to keep the parsed
                    // vert instead of its default.
                    mask = mask and 1.inv()
                }

                1 -> {
                    horizontal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "horz", "horz", reader
                    )
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, so both keys were present and no default is needed.
        if (mask == -4) {
            return ImageModel(vertical as String, horizontal as String)
        } else {
            // The constructor is looked up on the first incomplete object and reused afterwards;
            // concurrent first calls may each do the lookup.
            val localConstructor: Constructor<ImageModel>? = constructorRef
            return (localConstructor ?: ImageModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it })
                .newInstance(vertical, horizontal, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vert")
        stringAdapter.toJson(writer, value_.vert)
        writer.name("horz")
        stringAdapter.toJson(writer, value_.horz)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImageModel)"
}
