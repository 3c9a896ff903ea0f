/*
 * Converts SearchByBookNameModel to and from a JSON object with keys offset, limit, book_name and
 * section. Only offset is a non-null Int; the other three go through nullable adapters, so a JSON
 * null for them is accepted and stored. fromJson clears one mask bit per key seen. When keys are
 * missing, the mask selects a cached reflective constructor that takes the class's defaults for
 * them. toJson writes all four keys, emitting JSON null for null values.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [SearchByBookNameModel].
 */
class SearchByBookNameModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchByBookNameModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("offset",
            "limit", "book_name", "section")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

    /**
     * Boxed Integer type, so limit and section can hold null; this one adapter serves both keys.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "limit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bookName")

    @Volatile
    private var constructorRef: Constructor<SearchByBookNameModel>? = null

    override fun fromJson(reader: JsonReader): SearchByBookNameModel {
        var offset: Int? = 0
        var limit: Int? = null
        var bookName: String? = null
        var section: Int? = null
        // A key that appears clears its bit even when its value is null, so an explicit null
        // overrides the property's default while an absent key keeps it.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    offset = intAdapter.fromJson(reader)
                    if (offset == null) {
                        // offset alone may not be null, so a JSON null fails with a
                        // JsonDataException naming the key.
                        throw Util.unexpectedNull("offset", "offset", reader)
                    }
                    mask = mask and (-2)
                }
                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask = mask and (-3)
                }
                2 -> {
                    bookName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (-5)
                }
                3 -> {
                    section = nullableIntAdapter.fromJson(reader)
                    mask = mask and (-9)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four keys give 0xfffffff0. {"offset":0,"limit":null} gives -1 & -2 & -3 =
        // 0xfffffffc, so limit is set to null while bookName and section, with bits 2 and 3 still
        // set, come from defaults.
        return if (mask == (0xfffffff0).toInt()) {
            SearchByBookNameModel(
                    offset!!,
                    limit,
                    bookName,
                    section
            )
        } else {
            val localConstructor = constructorRef ?: run {
                // The parameter types must match the declared ones exactly, with primitive int for
                // offset and boxed Integer for limit and section, or the lookup fails.
                SearchByBookNameModel::class.java.getDeclaredConstructor(Int::class.java,
                        Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            }
            localConstructor.newInstance(
                    offset,
                    limit,
                    bookName,
                    section,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchByBookNameModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)

        writer.name("limit")
        // A null limit or section is written as JSON null rather than being left out.
        nullableIntAdapter.toJson(writer, value.limit)

        writer.name("book_name")
        nullableStringAdapter.toJson(writer, value.bookName)

        writer.name("section")
        nullableIntAdapter.toJson(writer, value.section)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SearchByBookNameModel)"
    }
}
