/*
 * Converts between JSON objects and GenreModel, where target_class_id is a string and only
 * class_type is an integer. fromJson tracks the keys it reads in a four-bit mask and checks it at
 * the end. If all four keys were read, it builds the model directly; otherwise it calls the cached
 * defaults constructor, which takes each missing value from GenreModel's declared defaults. toJson
 * writes the same four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * {@link JsonAdapter} for {@link GenreModel}.
 */
public class GenreModelJsonAdapter(moshi: Moshi) : JsonAdapter<GenreModel>() {
    /**
     * The position of each key here is the index selectName returns, from 0 for name to 3 for
     * image_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "target_class_id",
            "class_type", "image_url")

    /**
     * This String adapter reads name, target_class_id and image_url; the label argument only names
     * the field in errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Only class_type uses this Int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "classType")

    /**
     * The reflective lookup runs once; this volatile field shares its result across threads.
     */
    @Volatile
    private var constructorRef: Constructor<GenreModel>? = null

    /**
     * 32 is the exact output length: 21 prefix characters, 10 for the type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("GenreModel").append(')') }

    override fun fromJson(reader: JsonReader): GenreModel {
        var name: String? = null
        var targetClassId: String? = null
        var classType: Int? = 0
        var imageUrl: String? = null
        // A set bit means the property is still unread; -1 begins with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and (mask0 and 0x00000001.inv())
                }
                1 -> {
                    // Because Moshi's string reading also accepts numbers, a JSON value of 12 here
                    // is read as the string "12".
                    targetClassId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "targetClassId", "target_class_id", reader)
                    mask0 = mask0 and (mask0 and 0x00000002.inv())
                }
                2 -> {
                    classType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classType",
                            "class_type", reader)
                    mask0 = mask0 and (mask0 and 0x00000004.inv())
                }
                3 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                            "image_url", reader)
                    // Clears bit 3 for image_url; a duplicate key overwrites the earlier value and
                    // leaves the mask unchanged.
                    mask0 = mask0 and (mask0 and 0x00000008.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body lacking only image_url gives mask0 = 0xfffffff8, so the defaults
        // path sets imageUrl to an empty string.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GenreModel(
                    name = name as String,
                            targetClassId = targetClassId as String,
                            classType = classType as Int,
                            imageUrl = imageUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GenreModel> = this.constructorRef ?:
                    GenreModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The mask is passed after the four values, and null fills the marker parameter.
            localConstructor.newInstance(
                name,
                            targetClassId,
                            classType,
                            imageUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GenreModel?) {
        // Null is refused here; nullSafe() is the way to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The output uses the JSON key names and always contains all four keys.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("target_class_id")
        stringAdapter.toJson(writer, value_.targetClassId)
        writer.name("class_type")
        intAdapter.toJson(writer, value_.classType)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
