/*
 * Converts between a cloud bookshelf JSON object and CloudBookShelfModel using Moshi's streaming
 * reader and writer. In fromJson, each key is matched by its index in options, decoded with one of
 * the shared per-type adapters, and marked as seen by clearing one bit of a mask. If every key was
 * seen, the model is built through its normal constructor. Otherwise a reflective constructor that
 * also takes the mask is looked up once, cached in constructorRef, and left to fill in the model's
 * declared defaults. toJson writes all sixteen keys back in options order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class CloudBookShelfModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBookShelfModel>() {
    /**
     * Holds the constructor after the first fallback build so the reflective lookup runs once. It
     * is volatile so a reference stored by one thread is seen by others. Two racing threads may
     * each do the lookup, and the later store replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<CloudBookShelfModel>? = null

    /**
     * The index order here drives fromJson: selectName returns the position of the matched key,
     * and that position is both the when branch and the mask bit. Inserting or reordering a key
     * means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tid", "name", "section_id", "book_status", "book_update", "book_chapters",
        "last_chapter_id", "last_chapter_title", "isGive", "book_cover", "book_score",
        "badge_text", "badge_color", "order", "order_file", "top"
    )
    /**
     * One adapter per value type is shared by every field of that type; for example, tid, name and
     * both badge keys all go through stringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sectionId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "bookUpdate")
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(ImageModel::class.java, emptySet(), "cover")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "order")

    /**
     * Reads one JSON object with keys in any order. Unknown keys are skipped, and a repeated key
     * overwrites the earlier value. A JSON null for any field except book_cover throws through
     * Util.unexpectedNull, which names both the property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): CloudBookShelfModel {
        // These placeholders reach the model only for keys that were read; for unread keys the
        // fallback constructor ignores them because the matching mask bit is still set.
        var tId: String? = null
        var bookName: String? = null
        var sectionId = 0
        var bookStatus = 0
        var bookUpdate = 0L
        var bookChapters = 0
        var lastChapterId = 0
        var lastChapterTitle: String? = null
        var isGive = 0
        var cover: ImageModel? = null
        var bookScore: String? = null
        var badgeText: String? = null
        var badgeColor: String? = null
        var order = 0f
        var orderFile = 0f
        var top = 0
        // Bit n is cleared once option n has been read; unread fields take the model's defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tId", "tid", reader)
                    // Each branch clears bit n for option n, and only after a non-null value has
                    // been stored or the branch has thrown.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName", "name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookStatus", "book_status", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    bookUpdate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookUpdate", "book_update", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    bookChapters = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookChapters", "book_chapters", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    isGive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGive", "isGive", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    // There is no null check, so a JSON null here still clears bit 9 and overrides
                    // the model's default cover.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    bookScore = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookScore", "book_score", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeColor", "badge_color", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    order = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    orderFile = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderFile", "order_file", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                -1 -> {
                    // Index -1 means the key is not in options. Both the name and the value are
                    // consumed so the next hasNext and selectName start at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This holds only when bits 0 to 15 are all cleared, meaning all sixteen keys appeared.
        // For example, with only tid and name present mask0 is 0xfffffffc, which takes the else
        // branch.
        if (mask0 == 0xffff0000.toInt()) {
            // These casts hold because a cleared bit for a String field means a non-null value was
            // stored.
            return CloudBookShelfModel(
                tId = tId as String,
                bookName = bookName as String,
                sectionId = sectionId,
                bookStatus = bookStatus,
                bookUpdate = bookUpdate,
                bookChapters = bookChapters,
                lastChapterId = lastChapterId,
                lastChapterTitle = lastChapterTitle as String,
                isGive = isGive,
                cover = cover,
                bookScore = bookScore as String,
                badgeText = badgeText as String,
                badgeColor = badgeColor as String,
                order = order,
                orderFile = orderFile,
                top = top
            )
        } else {
            // Looks up the constructor that takes the 16 properties plus an Int mask and the
            // DEFAULT_CONSTRUCTOR_MARKER type, using primitive classes for the numeric parameters
            // so the signature matches.
            val localConstructor: Constructor<CloudBookShelfModel> = this.constructorRef
                ?: CloudBookShelfModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    ImageModel::class.java, String::class.java, String::class.java, String::class.java,
                    Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 tells the constructor which parameters to replace with defaults: a set bit n
            // means option n was absent. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                tId, bookName, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId,
                lastChapterTitle, isGive, cover, bookScore, badgeText, badgeColor, order, orderFile,
                top, mask0, null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; callers that need nulls must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CloudBookShelfModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written whether or not it equals a default, and the keys follow the
        // same order as options.
        writer.beginObject()
        writer.name("tid")
        stringAdapter.toJson(writer, value.tId)
        writer.name("name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_status")
        intAdapter.toJson(writer, value.bookStatus)
        writer.name("book_update")
        longAdapter.toJson(writer, value.bookUpdate)
        writer.name("book_chapters")
        intAdapter.toJson(writer, value.bookChapters)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value.lastChapterTitle)
        writer.name("isGive")
        intAdapter.toJson(writer, value.isGive)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_score")
        stringAdapter.toJson(writer, value.bookScore)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.name("order")
        floatAdapter.toJson(writer, value.order)
        writer.name("order_file")
        floatAdapter.toJson(writer, value.orderFile)
        writer.name("top")
        intAdapter.toJson(writer, value.top)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CloudBookShelfModel)"
}
