/*
 * Converts SearchModel to and from a JSON object with thirteen keys, using adapters for Int,
 * nullable Int and nullable String that are taken once from the given Moshi. fromJson reads the
 * keys in any order into locals. It records each key it reads by clearing one bit in a mask. It
 * then calls the constructor directly when every key was present. Otherwise it calls Kotlin's
 * synthetic default-argument constructor, which is found by reflection and cached in
 * constructorRef. toJson writes all thirteen keys in one fixed order.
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
 * Generated JsonAdapter for SearchModel
 *
 * @param moshi the Moshi instance to use for the JsonAdapter
 */
class SearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchModel>() {

    /**
     * The position of each name here is the value selectName returns and also the mask bit that is
     * cleared for it, so keys map to constructor parameters 0 to 12. Reordering this list without
     * also changing the when branches and mask constants would mix up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offset", "limit", "keyword", "section", "status", "order", "book_tag", "group_id",
        "class_id", "subclass_id", "free", "words", "update"
    )
    /**
     * Used only for offset. A JSON null for offset makes fromJson throw JsonDataException instead
     * of storing null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")
    /**
     * One adapter is shared by every Int? field. The name passed is used only for the adapter
     * lookup.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")
    /**
     * Shared by keyword and the four tag and id fields, each of which accepts a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "keyword")

    /**
     * Holds the synthetic constructor after the first reflective lookup. It is volatile so a value
     * written by one thread is seen by others, and concurrent first calls just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchModel>? = null

    override fun fromJson(reader: JsonReader): SearchModel {
        // Read once so the whole call uses one snapshot of the cache. It stays null until the
        // first body with a missing key has been parsed.
        var localConstructor: Constructor<SearchModel>? = constructorRef
        // 0 only fills the primitive slot. If the key is absent, its bit stays set and the
        // synthetic constructor replaces 0 with the declared default.
        var offset: Int = 0
        var limit: Int? = null
        var keyword: String? = null
        var section: Int? = null
        var status: Int? = null
        var order: Int? = null
        var bookTag: String? = null
        var groupId: String? = null
        var classId: String? = null
        var subclassId: String? = null
        var free: Int? = null
        var words: Int? = null
        var update: Int? = null
        // -1 has every bit set, and a set bit means the parameter is still missing. Bit n is
        // cleared when key n is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options, and those names and their values are
            // skipped. A repeated key overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offset",
                        "offset",
                        reader
                    )
                    // 0xfffffffe clears bit 0, which is offset's slot. Each later branch clears
                    // the next bit, up to 0xffffefff for bit 12.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null is kept and clears the bit, so null is passed instead
                    // of any declared default. Only a missing key gets the default.
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    keyword = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    section = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    order = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    bookTag = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    classId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    subclassId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    free = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    words = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    update = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 is -1 with bits 0 to 12 cleared, so it matches only when all thirteen keys
        // appeared. Otherwise the synthetic constructor receives the thirteen values, then the
        // mask, where a set bit tells Kotlin to use that parameter's default, then a null marker.
        // Example: a body with only offset and keyword leaves the mask at 0xfffffffa, so bits 1
        // and 3 to 12 are still set and those eleven parameters get their defaults.
        return if (mask == 0xffffe000.toInt()) {
            // All parameters with defaults are provided, so no need for reflection
            SearchModel(
                offset,
                limit,
                keyword,
                section,
                status,
                order,
                bookTag,
                groupId,
                classId,
                subclassId,
                free,
                words,
                update
            )
        } else {
            // Some values were absent, so the synthetic constructor fills in their defaults
            @Suppress("UNCHECKED_CAST")
            (localConstructor ?: SearchModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }).newInstance(
                offset,
                limit,
                keyword,
                section,
                status,
                order,
                bookTag,
                groupId,
                classId,
                subclassId,
                free,
                words,
                update,
                mask,
                null
            )
        }
    }

    /**
     * Throws on null; wrapping the adapter with nullSafe writes JSON null instead. Every key is
     * written even when its property is null, and whether a null pair appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SearchModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value_.keyword)
        writer.name("section")
        nullableIntAdapter.toJson(writer, value_.section)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("order")
        nullableIntAdapter.toJson(writer, value_.order)
        writer.name("book_tag")
        nullableStringAdapter.toJson(writer, value_.bookTag)
        writer.name("group_id")
        nullableStringAdapter.toJson(writer, value_.groupId)
        writer.name("class_id")
        nullableStringAdapter.toJson(writer, value_.classId)
        writer.name("subclass_id")
        nullableStringAdapter.toJson(writer, value_.subclassId)
        writer.name("free")
        nullableIntAdapter.toJson(writer, value_.free)
        writer.name("words")
        nullableIntAdapter.toJson(writer, value_.words)
        writer.name("update")
        nullableIntAdapter.toJson(writer, value_.update)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 33 equals the length of GeneratedJsonAdapter(SearchModel), so the
        // builder never has to grow.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("SearchModel").append(')')
        }
    }
}
