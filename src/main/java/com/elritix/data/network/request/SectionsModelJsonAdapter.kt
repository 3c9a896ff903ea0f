/*
 * Converts SectionsModel to and from a JSON object whose only key is section_ids, an int array
 * handled by an IntArray adapter taken from Moshi. fromJson uses a one-bit mask to record whether
 * the key appeared. It calls the constructor directly when the key is present and otherwise calls
 * the cached synthetic default-argument constructor, which supplies the declared empty-array
 * default.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for SectionsModel
 *
 * @param moshi the Moshi instance to use for the JsonAdapter
 */
class SectionsModelJsonAdapter(moshi: Moshi) : JsonAdapter<SectionsModel>() {

    /**
     * Index 0 is both the selectName result for section_ids and the mask bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section_ids")
    private val intArrayAdapter: JsonAdapter<IntArray> =
        moshi.adapter(IntArray::class.java, emptySet(), "sections")

    @Volatile
    private var constructorRef: Constructor<SectionsModel>? = null

    override fun fromJson(reader: JsonReader): SectionsModel {
        var localConstructor: Constructor<SectionsModel>? = constructorRef
        var sections: IntArray? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws JsonDataException naming both the property and the JSON
                    // key. So once bit 0 is cleared, sections is never null, which makes the cast
                    // in the direct branch hold.
                    sections = intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sections",
                        "section_ids",
                        reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning the key appeared. For {} the mask stays -1,
        // so the synthetic constructor receives a null sections with bit 0 set, ignores that null
        // and uses the default.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are provided, so no need for reflection
            SectionsModel(sections as IntArray)
        } else {
            // Some values were absent, so the synthetic constructor fills in their defaults
            @Suppress("UNCHECKED_CAST")
            (localConstructor ?: SectionsModel::class.java.getDeclaredConstructor(
                IntArray::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }).newInstance(
                sections,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SectionsModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("section_ids")
        intArrayAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the length of GeneratedJsonAdapter(SectionsModel).
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("SectionsModel").append(')')
        }
    }
}
