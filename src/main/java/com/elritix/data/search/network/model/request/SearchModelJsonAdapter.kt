/*
 * Converts SearchModel, a fourteen-property search request, to and from a JSON object with
 * snake_case keys such as is_vip_book and subclass_id. fromJson reads the keys in any order and
 * stores each value in a local. It also clears one bit per key, from 0x1 for offset up to 0x2000
 * for update, in a mask that starts with all bits set. After the object closes, a fully cleared
 * low mask leads to the plain constructor. Any other mask is passed to a reflectively found
 * defaults constructor, so absent keys take the model's defaults. toJson writes all fourteen keys
 * in option order.
 */
package com.elritix.data.search.network.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchModel>() {

    /**
     * Caches the defaults constructor after its first reflective lookup. Concurrent first calls
     * may each perform the lookup, and each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SearchModel>? = null

    /**
     * The position of each name here is the index that selectName returns. Branch n in fromJson
     * clears mask bit 1 shl n, so reordering this list requires reordering both the branches and
     * the mask values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offset",
            "limit",
            "keyword",
            "section",
            "is_vip_book",
            "status",
            "order",
            "book_tag",
            "group_id",
            "class_id",
            "subclass_id",
            "free",
            "words",
            "update")

    /**
     * offset is the only property read as a non-null Int. The property names passed here appear
     * only in error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "offset")

    /**
     * One nullable Int adapter handles limit, is_vip_book, status, order, free, words and update.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "limit")

    /**
     * One nullable String adapter handles keyword, section, book_tag, group_id, class_id and
     * subclass_id. section is a String here, unlike the Int section in the other two request
     * models.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "keyword")

    override fun fromJson(reader: JsonReader): SearchModel {
        // Starts at 0 only to stay non-null. An absent offset keeps bit 0x1 set, so the
        // constructor ignores this value and applies the default.
        var offset0: Int? = 0
        var limit0: Int? = null
        var keyword0: String? = null
        var section0: String? = null
        var isVipBook: Int? = null
        var status0: Int? = null
        var order0: Int? = null
        var bookTag0: String? = null
        var groupId: String? = null
        var classId: String? = null
        var subclassId: String? = null
        var free: Int? = null
        var words: Int? = null
        var update0: Int? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for offset raises an error naming offset rather than storing a
                    // null.
                    offset0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    limit0 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    keyword0 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // section is read as a String, so a numeric section in the JSON is handled as
                    // the String adapter does, not converted by this code.
                    section0 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    isVipBook = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    status0 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    order0 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    bookTag0 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    classId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    subclassId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    free = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    words = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    update0 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16384 is -1 with the fourteen low bits (0x3FFF) cleared, meaning every key was present.
        // Example: a body holding only "keyword" gives -1 & ~0x4 = -5, so all properties except
        // keyword take their defaults.
        if (mask0 == -16384) {
            return SearchModel(
                    offset0!!,
                    limit0,
                    keyword0,
                    section0,
                    isVipBook,
                    status0,
                    order0,
                    bookTag0,
                    groupId,
                    classId,
                    subclassId,
                    free,
                    words,
                    update0
            )
        } else {
            // Missing properties take the model's default values via the synthetic constructor.
            val localConstructor: Constructor<SearchModel> = this.constructorRef
                    ?: SearchModel::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            Int::class.javaObjectType,
                            String::class.java,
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
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments are passed in the same order as the parameter types above. The mask comes
            // after the values, and null fills the marker slot.
            return localConstructor.newInstance(
                    offset0,
                    limit0,
                    keyword0,
                    section0,
                    isVipBook,
                    status0,
                    order0,
                    bookTag0,
                    groupId,
                    classId,
                    subclassId,
                    free,
                    words,
                    update0,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key order matches the option table. Null values are written through nullValue, and
        // whether they appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)

        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)

        writer.name("keyword")
        nullableStringAdapter.toJson(writer, value_.keyword)

        writer.name("section")
        nullableStringAdapter.toJson(writer, value_.section)

        writer.name("is_vip_book")
        nullableIntAdapter.toJson(writer, value_.isVipBook)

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
        // 33 is the exact length: 21 characters of prefix, 11 of model name and 1 bracket.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("SearchModel").append(')')
        }
    }
}
