/*
 * Converts between JSON objects and GenreListModel, where target_class_id and class_type are
 * integers. fromJson reads the keys in any order and clears one mask bit for each key found. Once
 * the object ends, the mask chooses between the direct constructor and a reflective call to the
 * defaults constructor, which fills each missing key from GenreListModel's declared defaults.
 * toJson writes all four keys back in a fixed order, and a JSON null for any present key makes the
 * read fail.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * {@link JsonAdapter} for {@link GenreListModel}.
 */
public class GenreListModelJsonAdapter(moshi: Moshi) : JsonAdapter<GenreListModel>() {
    /**
     * The key order sets the selectName result: 0 name, 1 target_class_id, 2 class_type, 3
     * image_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "target_class_id",
            "class_type", "image_url")

    /**
     * One String adapter serves both name and image_url; the label argument only names the field
     * in Moshi's errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * The same Int adapter reads both target_class_id and class_type.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "targetClassId")

    /**
     * Filled by the first read that lacks a key, then reused so later reads skip the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GenreListModel>? = null

    /**
     * 36 is the exact length: 21 prefix characters, 14 for the type name, and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GenreListModel").append(')') }

    override fun fromJson(reader: JsonReader): GenreListModel {
        var name: String? = null
        var targetClassId: Int? = 0
        var classType: Int? = 0
        var imageUrl: String? = null
        // Each bit set means that property is still missing; -1 starts with all bits set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    // Clears bit 0 to mark name as supplied; Util.unexpectedNull names both the
                    // property and its JSON key.
                    mask0 = mask0 and (mask0 and 0x00000001.inv())
                }
                1 -> {
                    targetClassId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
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
                    mask0 = mask0 and (mask0 and 0x00000008.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body with only name leaves mask0 at 0xfffffffe, so targetClassId and
        // classType become 0 and imageUrl becomes an empty string through the defaults
        // constructor.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GenreListModel(
                    name = name as String,
                            targetClassId = targetClassId as Int,
                            classType = classType as Int,
                            imageUrl = imageUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GenreListModel> = this.constructorRef ?:
                    GenreListModel::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The null placeholders passed for missing strings are ignored because their mask bits
            // are set.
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

    override fun toJson(writer: JsonWriter, value_: GenreListModel?) {
        // A null model throws; wrapping the adapter with nullSafe() makes it write JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Defaulted values are written too, so the output always contains all four keys.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("target_class_id")
        intAdapter.toJson(writer, value_.targetClassId)
        writer.name("class_type")
        intAdapter.toJson(writer, value_.classType)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
