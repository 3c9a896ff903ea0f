/*
 * Converts AudioBookShelfModel to and from a JSON object with 21 snake_case keys, using Moshi.
 * Reading matches each key against a fixed name table and hands the value to one of five per-type
 * adapters. It also records in a bitmask which properties arrived. When every key is present the
 * model is built directly; otherwise the bitmask goes to the model's defaults constructor, which
 * is found by reflection once and cached in constructorRef. Writing emits every property in the
 * same order as the name table, so the output always carries all 21 keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class AudioBookShelfModelJsonAdapter(moshi: Moshi) : JsonAdapter<AudioBookShelfModel>() {

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order, and inserting or reordering a name shifts every later branch. For
     * example, "top" sits at index 15 and its branch clears bit 15 of the mask.
     */
    private val options = JsonReader.Options.of(
        "badge_color",
        "badge_text",
        "book_chapters",
        "book_cover",
        "book_score",
        "book_status",
        "book_update",
        "isGive",
        "last_chapter_id",
        "last_chapter_title",
        "name",
        "order",
        "order_file",
        "section_id",
        "tid",
        "top",
        "total_pv",
        "last_chapter_code",
        "read_chapter_code",
        "class_name",
        "subclass_name"
    )

    /**
     * Each adapter serves every property of its type. The third argument is a property name Moshi
     * may quote in its error messages, so one name stands for the whole group.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "badgeColor")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "bookChapters")
    /**
     * Cover is the only nullable property, so this adapter's result is stored as is, with no null
     * check.
     */
    private val nullableImageModelAdapter =
        moshi.adapter<ImageModel?>(ImageModel::class.java, emptySet(), "cover")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "bookUpdate")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "order")

    @Volatile
    private var constructorRef: Constructor<AudioBookShelfModel>? = null

    /**
     * Reads one JSON object. Unknown keys are skipped, and a repeated key keeps its last value
     * because its branch simply runs again. Properties whose key never appears are left to the
     * model's defaults.
     */
    override fun fromJson(reader: JsonReader): AudioBookShelfModel {
        // These starting values are placeholders. If a key never appears, its mask bit stays set
        // and the defaults constructor replaces the value.
        var badgeColor: String? = null
        var badgeText: String? = null
        var bookChapters: Int = 0
        var cover: ImageModel? = null
        var bookScore: Int = 0
        var bookStatus: Int = 0
        var bookUpdate: Long = 0L
        var isGive: Int = 0
        var lastChapterId: Int = 0
        var lastChapterTitle: String? = null
        var bookName: String? = null
        var order: Double = 0.0
        var orderFile: Int = 0
        var sectionId: Int = 0
        var tId: Int = 0
        var top: Int = 0
        var totalPv: String? = null
        var lastChapterCode: Int = 0
        var readChapterCode: Int = 0
        var className: String? = null
        var subclassName: String? = null
        // One bit per property; a bit is cleared once that property has been read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed so the reader stays on the
                    // boundary of the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The ?: throw stops a JSON null from reaching a non-null property.
                    // unexpectedNull names both the Kotlin property and the JSON key, and the
                    // other non-null branches follow the same pattern.
                    badgeColor = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("badgeColor", "badge_color", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("badgeText", "badge_text", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    bookChapters = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookChapters", "book_chapters", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // Bit 3 is cleared even for an explicit JSON null, so a null book_cover
                    // overrides the default instead of falling back to it.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    bookScore = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookScore", "book_score", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookStatus", "book_status", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    bookUpdate = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookUpdate", "book_update", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    isGive = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isGive", "isGive", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookName", "name", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    order = doubleAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("order", "order", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    orderFile = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("orderFile", "order_file", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sectionId", "section_id", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    tId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tId", "tid", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    top = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("top", "top", reader)
                    // -32769 is the inverse of 32768 (bit 15) written as a literal. This branch
                    // and the ones after it clear bits 15 to 20 just as the inv() calls above
                    // clear bits 0 to 14.
                    mask = mask and (-32769)
                }
                16 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("totalPv", "total_pv", reader)
                    mask = mask and (-65537)
                }
                17 -> {
                    lastChapterCode = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("lastChapterCode", "last_chapter_code", reader)
                    mask = mask and (-131073)
                }
                18 -> {
                    readChapterCode = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("readChapterCode", "read_chapter_code", reader)
                    mask = mask and (-262145)
                }
                19 -> {
                    className = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("className", "class_name", reader)
                    mask = mask and (-524289)
                }
                20 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("subclassName", "subclass_name", reader)
                    mask = mask and (-1048577)
                }
            }
        }
        reader.endObject()
        // All 21 properties were present, so no defaults are needed.
        if (mask == -2097152) {
            // The casts cannot fail here, because each String branch either stored a non-null
            // value or threw.
            return AudioBookShelfModel(
                badgeColor = badgeColor as String,
                badgeText = badgeText as String,
                bookChapters = bookChapters,
                cover = cover,
                bookScore = bookScore,
                bookStatus = bookStatus,
                bookUpdate = bookUpdate,
                isGive = isGive,
                lastChapterId = lastChapterId,
                lastChapterTitle = lastChapterTitle as String,
                bookName = bookName as String,
                order = order,
                orderFile = orderFile,
                sectionId = sectionId,
                tId = tId,
                top = top,
                totalPv = totalPv as String,
                lastChapterCode = lastChapterCode,
                readChapterCode = readChapterCode,
                className = className as String,
                subclassName = subclassName as String
            )
        }
        // Some properties are missing: use the synthetic defaults constructor with the mask.
        val constructor = constructorRef ?: AudioBookShelfModel::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            ImageModel::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            String::class.java, String::class.java, Double::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            // Caches the constructor so later reads with missing keys skip getDeclaredConstructor.
            // Its parameters are the 21 property types in declaration order, then the Int mask,
            // then the marker type.
            constructorRef = it
        }
        // The constructor uses a property's default wherever its mask bit is still set, and keeps
        // the parsed value wherever the bit was cleared. The trailing null fills the marker
        // parameter.
        return constructor.newInstance(
            badgeColor,
            badgeText,
            bookChapters,
            cover,
            bookScore,
            bookStatus,
            bookUpdate,
            isGive,
            lastChapterId,
            lastChapterTitle,
            bookName,
            order,
            orderFile,
            sectionId,
            tId,
            top,
            totalPv,
            lastChapterCode,
            readChapterCode,
            className,
            subclassName,
            mask,
            null
        )
    }

    /**
     * Writes every property under the same keys fromJson reads, so a written object reads back
     * through the direct constructor path. A null model throws rather than writing JSON null;
     * wrapping the adapter with nullSafe() allows null.
     */
    override fun toJson(writer: JsonWriter, value_: AudioBookShelfModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badge_color")
        this.stringAdapter.toJson(writer, value_.badgeColor)
        writer.name("badge_text")
        this.stringAdapter.toJson(writer, value_.badgeText)
        writer.name("book_chapters")
        this.intAdapter.toJson(writer, value_.bookChapters)
        writer.name("book_cover")
        this.nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("book_score")
        this.intAdapter.toJson(writer, value_.bookScore)
        writer.name("book_status")
        this.intAdapter.toJson(writer, value_.bookStatus)
        writer.name("book_update")
        this.longAdapter.toJson(writer, value_.bookUpdate)
        writer.name("isGive")
        this.intAdapter.toJson(writer, value_.isGive)
        writer.name("last_chapter_id")
        this.intAdapter.toJson(writer, value_.lastChapterId)
        writer.name("last_chapter_title")
        this.stringAdapter.toJson(writer, value_.lastChapterTitle)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.bookName)
        writer.name("order")
        this.doubleAdapter.toJson(writer, value_.order)
        writer.name("order_file")
        this.intAdapter.toJson(writer, value_.orderFile)
        writer.name("section_id")
        this.intAdapter.toJson(writer, value_.sectionId)
        writer.name("tid")
        this.intAdapter.toJson(writer, value_.tId)
        writer.name("top")
        this.intAdapter.toJson(writer, value_.top)
        writer.name("total_pv")
        this.stringAdapter.toJson(writer, value_.totalPv)
        writer.name("last_chapter_code")
        this.intAdapter.toJson(writer, value_.lastChapterCode)
        writer.name("read_chapter_code")
        this.intAdapter.toJson(writer, value_.readChapterCode)
        writer.name("class_name")
        this.stringAdapter.toJson(writer, value_.className)
        writer.name("subclass_name")
        this.stringAdapter.toJson(writer, value_.subclassName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AudioBookShelfModel)"
}
