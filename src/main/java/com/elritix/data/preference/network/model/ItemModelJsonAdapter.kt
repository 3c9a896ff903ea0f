/*
 * Converts ItemModel to and from JSON. One Int adapter serves the three numeric fields, and one
 * String adapter serves the two text fields. fromJson clears one mask bit per key it reads: bit
 * values 1, 2, 4, 8 and 16 follow the order of options. A full mask takes the primary constructor.
 * A partial mask goes through the cached reflective defaults constructor, which fills in the
 * absent fields. toJson writes all five keys in that same fixed order.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ItemModel>() {

    private val options =
        JsonReader.Options.of("is_select", "section_id", "tag_title", "tag_type", "tag_value")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "isSelect")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tagTitle")

    @Volatile
    private var constructorRef: Constructor<ItemModel>? = null

    override fun fromJson(reader: JsonReader): ItemModel {
        reader.beginObject()
        // Int slots start at 0 rather than null because they are passed to primitive int
        // parameters of the reflective constructor, where null would make the call fail. String
        // slots can stay null, since their mask bit tells the constructor to replace them.
        var isSelect: Int? = 0
        var sectionId: Int? = 0
        var tagTitle: String? = null
        var tagType: Int? = 0
        var tagValue: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws rather than using the default; only a missing
                    // key gets the default.
                    isSelect = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSelect", "is_select", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sectionId", "section_id", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    tagTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tagTitle", "tag_title", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    tagType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tagType", "tag_type", reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    tagValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tagValue", "tag_value", reader
                    )
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped without affecting the mask.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the five low bits of -1 gives -32, so every key was present.
        return if (mask0 == -32) {
            ItemModel(isSelect!!, sectionId!!, tagTitle!!, tagType!!, tagValue!!)
        } else {
            // Example: only is_select and tag_title present clears bits 0 and 2, giving -6. The
            // constructor then uses defaults for sectionId, tagType and tagValue and ignores the
            // placeholder values passed for them.
            val constructor =
                constructorRef ?: ItemModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType,  Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also{ constructorRef = it }
            val instance = constructor.newInstance(
                isSelect, sectionId, tagTitle, tagType, tagValue, mask0, null
            )
            instance
        }
    }

    /**
     * Output always carries every field, even ones equal to their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: ItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_select")
        intAdapter.toJson(writer, value_.isSelect)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("tag_title")
        stringAdapter.toJson(writer, value_.tagTitle)
        writer.name("tag_type")
        intAdapter.toJson(writer, value_.tagType)
        writer.name("tag_value")
        stringAdapter.toJson(writer, value_.tagValue)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ItemModel)"
}
