/*
 * Converts ItemModel to and from a JSON object whose five snake_case keys are all required.
 * fromJson matches each name against a fixed options table, reads ints and strings through two
 * shared delegate adapters, and keeps each value in a nullable local until the object ends. Any
 * key still unseen at that point fails with missingProperty. toJson writes the five keys in the
 * same order as the table.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ItemModel>() {
    /**
     * The key order fixes the indices returned by selectName, which the when branches in fromJson
     * rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_select",
        "section_id", "tag_title", "tag_type", "tag_value")

    /**
     * One Int adapter serves isSelect, sectionId and tagType, and the String adapter below serves
     * both string fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "isSelect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "tagTitle")

    override fun fromJson(reader: JsonReader): ItemModel {
        reader.beginObject()
        // Null here means the key has not been read yet; a repeated key simply overwrites the
        // earlier value.
        var isSelect: Int? = null
        var sectionId: Int? = null
        var tagTitle: String? = null
        var tagType: Int? = null
        var tagValue: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull, which is distinct from
                // an absent key, reported only after the loop.
                0 -> isSelect = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isSelect", "is_select", reader)
                1 -> sectionId = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("sectionId", "section_id", reader)
                2 -> tagTitle = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("tagTitle", "tag_title", reader)
                3 -> tagType = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("tagType", "tag_type", reader)
                4 -> tagValue = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("tagValue", "tag_value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so {"is_select":1,"section_id":2} throws missingProperty
        // for tagTitle, the first absent one.
        return ItemModel(
            isSelect = isSelect ?: throw Util.missingProperty("isSelect", "is_select", reader),
            sectionId = sectionId ?: throw Util.missingProperty("sectionId", "section_id", reader),
            tagTitle = tagTitle ?: throw Util.missingProperty("tagTitle", "tag_title", reader),
            tagType = tagType ?: throw Util.missingProperty("tagType", "tag_type", reader),
            tagValue = tagValue ?: throw Util.missingProperty("tagValue", "tag_value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_select")
        intAdapter.toJson(writer, value.isSelect)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("tag_title")
        stringAdapter.toJson(writer, value.tagTitle)
        writer.name("tag_type")
        intAdapter.toJson(writer, value.tagType)
        writer.name("tag_value")
        stringAdapter.toJson(writer, value.tagValue)
        writer.endObject()
    }

    /**
     * The capacity 31 matches the result: 21 for the prefix, 9 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(")
            append("ItemModel")
            append(')')
        }
}
