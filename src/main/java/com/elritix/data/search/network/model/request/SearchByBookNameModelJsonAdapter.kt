/*
 * Converts SearchByBookNameModel to and from a JSON object with the keys offset, limit, book_name
 * and section. Reading walks the object once. Each key is matched against a fixed option table,
 * its value is stored in a local, and one bit of a presence mask is cleared. The mask then chooses
 * between the model's plain constructor and a defaults constructor found by reflection. Writing
 * emits the four keys in a fixed order through the same per-type adapters.
 */
package com.elritix.data.search.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.data.network.request.SearchByBookNameModel
import java.lang.reflect.Constructor

class SearchByBookNameModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchByBookNameModel>() {

    /**
     * Holds the defaults constructor, which is looked up the first time a key is missing and then
     * cached. Concurrent first calls may each look it up, and each of them stores the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SearchByBookNameModel>? = null

    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * in fromJson and the mask bits 1, 2, 4 and 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset",
            "limit",
            "book_name",
            "section")

    /**
     * The last argument only names the property in error messages. The nullable Int adapter serves
     * both limit and section.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "limit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "bookName")

    override fun fromJson(reader: JsonReader): SearchByBookNameModel {
        // Starts at 0 only so the variable is never null. If offset is absent, its mask bit stays
        // set and the defaults constructor uses the model's own default instead.
        var offset0: Int? = 0
        var limit: Int? = null
        var bookName: String? = null
        var section: Int? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for offset raises an error naming the property rather than
                    // storing null. A repeated key overwrites the earlier value and clears the
                    // same bit again.
                    offset0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    bookName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    section = nullableIntAdapter.fromJson(reader)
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
        // -16 is -1 with the four low bits cleared, meaning every key was present. Example:
        // {"offset":20,"book_name":"x"} gives -1 & ~1 & ~4 = -6, leaving the bits for limit (2)
        // and section (8) set, so those two take defaults.
        if (mask0 == -16) {
            return SearchByBookNameModel(
                    offset0!!,
                    limit,
                    bookName,
                    section
            )
        } else {
            // Missing properties take the model's default values via the synthetic constructor.
            val localConstructor: Constructor<SearchByBookNameModel> = this.constructorRef
                    ?: SearchByBookNameModel::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            Int::class.javaObjectType,
                            String::class.java,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The arguments are the four values, then the mask that tells the constructor which
            // values to replace with defaults, then null for the marker parameter.
            return localConstructor.newInstance(
                    offset0,
                    limit,
                    bookName,
                    section,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchByBookNameModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. Whether a null pair actually appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)

        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)

        writer.name("book_name")
        nullableStringAdapter.toJson(writer, value_.bookName)

        writer.name("section")
        nullableIntAdapter.toJson(writer, value_.section)

        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length: 21 characters of prefix, 21 of model name and 1 closing bracket.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("SearchByBookNameModel").append(')')
        }
    }
}
