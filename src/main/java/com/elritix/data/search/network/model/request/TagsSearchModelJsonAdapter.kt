/*
 * Converts TagsSearchModel to and from a JSON object with the keys book_tags, section, offset and
 * limit, where book_tags feeds the tags property. Reading records each key's value in a local and
 * clears that key's bit in a presence mask that starts at -1. The mask then decides between the
 * plain constructor and a cached, reflectively found defaults constructor. Writing emits the four
 * keys in option order.
 */
package com.elritix.data.search.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.data.network.request.TagsSearchModel
import java.lang.reflect.Constructor

class TagsSearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsSearchModel>() {

    /**
     * Holds the defaults constructor once it has been found. The lookup only happens when some key
     * is absent.
     */
    @Volatile
    private var constructorRef: Constructor<TagsSearchModel>? = null

    /**
     * The positions 0 to 3 here fix the when branches and the mask bits 1, 2, 4 and 8. Because
     * offset is third, its bit is 4, not 1 as in the other request models.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_tags", "section", "offset", "limit")

    /**
     * The property name given here, tags, is what error messages use, while the JSON key is
     * book_tags.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tags")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "section")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

    override fun fromJson(reader: JsonReader): TagsSearchModel {
        // Starts at 0 so it is never null. If offset is absent, bit 4 stays set and the model's
        // default replaces this value.
        var offset: Int? = 0
        var tags: String? = null
        var section: Int? = null
        var limit: Int? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tags = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    section = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null for offset raises an error naming offset. Other keys accept null
                    // and store it as is.
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means all four keys were present. Example: {"book_tags":"a","section":3,"limit":10}
        // gives -1 & ~1 & ~2 & ~8 = -12, so only offset falls back to its default.
        if (mask0 == -16) {
            return TagsSearchModel(
                    tags,
                    section,
                    offset!!,
                    limit
            )
        } else {
            // Missing properties take the model's default values via the synthetic constructor.
            val localConstructor: Constructor<TagsSearchModel> = this.constructorRef
                    ?: TagsSearchModel::class.java.getDeclaredConstructor(
                            String::class.java,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The values follow the constructor's order (tags, section, offset, limit), then the
            // mask, then null for the marker.
            return localConstructor.newInstance(
                    tags,
                    section,
                    offset,
                    limit,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TagsSearchModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in option order, so book_tags comes first, carrying the tags property.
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

    override fun toString(): String {
        // 37 is the exact length: 21 characters of prefix, 15 of model name and 1 bracket.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("TagsSearchModel").append(')')
        }
    }
}
