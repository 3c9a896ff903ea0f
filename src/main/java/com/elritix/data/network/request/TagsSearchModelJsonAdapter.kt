/*
 * Converts TagsSearchModel to and from a JSON object with the keys book_tags, section, offset and
 * limit, where book_tags maps to the tags property. fromJson accepts keys in any order and records
 * in a bit mask which properties it saw. It then calls the primary constructor, or a reflected
 * constructor that lets Kotlin defaults fill the missing properties. That constructor is looked up
 * once and kept in constructorRef. toJson emits the four names in a fixed order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TagsSearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsSearchModel>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_tags", "section", "offset", "limit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "tags")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "section")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

    @Volatile
    private var constructorRef: Constructor<TagsSearchModel>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TagsSearchModel").append(')')
    }

    override fun fromJson(reader: JsonReader): TagsSearchModel {
        var tags: String? = null
        var section: Int? = null
        var offset: Int? = 0
        var limit: Int? = null
        // Reading a property clears its own bit: bit 0 for tags, bit 1 for section, bit 2 for
        // offset and bit 3 for limit. A repeated key overwrites the earlier value, and its bit
        // stays cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tags = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    section = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null for offset raises an error naming the field, because the
                    // property is a non-null Int.
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                            "offset", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all four keys present, the mask is -1 with its low four bits cleared, which is
        // 0xfffffff0, so the primary constructor is used. With only book_tags and offset present,
        // the mask is 0xfffffffa, so the synthetic constructor receives it and applies the
        // defaults for section and limit.
        return if (mask0 == 0xfffffff0.toInt()) TagsSearchModel(tags, section, offset!!, limit) else
            (constructorRef ?: TagsSearchModel::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Int::class.java, Int::class.javaObjectType, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {constructorRef = it}).newInstance(tags, section, offset,
                    limit, mask0, null) }

    override fun toJson(writer: JsonWriter, value_: TagsSearchModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_tags")
        nullableStringAdapter.toJson(writer, value_.tags)
        writer.name("section")
        nullableIntAdapter.toJson(writer, value_.section)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
