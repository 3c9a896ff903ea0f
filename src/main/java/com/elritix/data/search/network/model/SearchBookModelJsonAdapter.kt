/*
 * Converts SearchBookModel to and from JSON objects for Moshi. fromJson accepts keys in any order,
 * matches each against options by index, decodes it with one of four shared value adapters and
 * clears a bit in a mask to record that the key appeared. When all sixteen keys were present it
 * calls the normal constructor; otherwise it calls Kotlin's defaulting constructor, found by
 * reflection and cached in constructorRef, so absent keys take the property defaults. toJson
 * writes all sixteen keys in one fixed order, and a JSON null for any key except book_cover raises
 * an error while reading.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class SearchBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchBookModel>() {

    /**
     * A key's position in this list is the index selectName returns, so it must match the branch
     * number in fromJson and the mask bit (index 5, book_intro, clears 0x20). A new key has to be
     * appended here and also given a branch, a bit and a slot in the reflective constructor
     * signature.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "section_id",
        "book_name",
        "author_name",
        "book_label",
        "book_intro",
        "book_words",
        "book_status",
        "book_tags",
        "book_addon_icon",
        "class_name",
        "subclass_name",
        "book_cover",
        "book_score",
        "total_pv",
        "vip_book_label"
    )

    /**
     * One Int adapter serves all five Int properties: book_id, section_id, book_words, book_status
     * and vip_book_label.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    /**
     * Shared by all nine String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * This is the only result that fromJson does not null-check, so a JSON null for book_cover
     * leaves cover null.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(
        ImageModel::class.java,
        emptySet(),
        "cover"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(),
        "bookScore"
    )

    @Volatile
    private var constructorRef: Constructor<SearchBookModel>? = null

    override fun fromJson(reader: JsonReader): SearchBookModel {

        // The local named id holds book_id. The String locals start as null rather than "", so an
        // absent key stays null until the defaulting constructor replaces it.
        var id = 0
        var sectionId = 0
        var name: String? = null
        var authorName: String? = null
        var label: String? = null
        var intro: String? = null
        var wordCount = 0
        var status = 0
        var tags: String? = null
        var bookTag: String? = null
        var className: String? = null
        var subclassName: String? = null
        var cover: ImageModel? = null
        var bookScore = 0f
        var totalPv: String? = null
        var vipBookLabel = 0

        // Each cleared bit marks a field that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-nullable property fails here with a message naming
                    // both the property and the key, instead of storing null. Every other branch
                    // follows the same pattern except book_cover.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "book_id", reader
                    )
                    // Clearing the bit, rather than setting it, leaves a set bit for each absent
                    // key, which is the form the defaulting constructor expects.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sectionId",
                        "section_id", reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "book_name", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    authorName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorName", "author_name", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    label = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("label", "book_label", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    intro = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "wordCount",
                        "book_words", reader
                    )
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    status = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tags", "book_tags", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    bookTag = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookTag", "book_addon_icon", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    className = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("className", "class_name", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    subclassName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    bookScore = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookScore", "book_score", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalPv",
                        "total_pv", reader
                    )
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipBookLabel",
                        "vip_book_label", reader
                    )
                    mask0 = mask0 and 0x8000.inv()
                }
                -1 -> {
                    // An unmatched key returns -1 without consuming its name, so both the name and
                    // its value are skipped and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When all sixteen keys appear, bits 0 to 15 are cleared and only the upper half stays
        // set, giving 0xffff0000. With only book_id and book_name present, only 0x1 and 0x4 are
        // cleared, giving 0xfffffffa, so control goes to the else branch.
        return if (mask0 == 0xffff0000.toInt()) {

            // The String casts hold on this path because every String local was assigned by its
            // branch.
            SearchBookModel(
                id,
                sectionId,
                name as String,
                authorName as String,
                label as String,
                intro as String,
                wordCount,
                status,
                tags as String,
                bookTag as String,
                className as String,
                subclassName as String,
                cover,
                bookScore,
                totalPv as String,
                vipBookLabel
            )
        } else {

            // The signature is the sixteen property types, then the Int defaults mask, then the
            // marker type. Int and Float parameters must use javaPrimitiveType to match the JVM
            // signature, or the lookup throws NoSuchMethodException.
            val localConstructor = this.constructorRef ?: SearchBookModel::class.java.getDeclaredConstructor(
                kotlin.Int::class.javaPrimitiveType,
                kotlin.Int::class.javaPrimitiveType,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.Int::class.javaPrimitiveType,
                kotlin.Int::class.javaPrimitiveType,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                ImageModel::class.java,
                kotlin.Float::class.javaPrimitiveType,
                kotlin.String::class.java,
                kotlin.Int::class.javaPrimitiveType,
                kotlin.Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Each parameter whose mask bit is still set is replaced by its declared default, so a
            // null name from an absent book_name becomes "". Only bits 0 to 15 correspond to
            // parameters, and the trailing null fills the marker slot.
            localConstructor.newInstance(
                id,
                sectionId,
                name,
                authorName,
                label,
                intro,
                wordCount,
                status,
                tags,
                bookTag,
                className,
                subclassName,
                cover,
                bookScore,
                totalPv,
                vipBookLabel,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options. book_cover is always named, and a null
        // cover goes through the nullable adapter, so the writer's null handling decides how it
        // appears.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("book_label")
        stringAdapter.toJson(writer, value.label)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("book_words")
        intAdapter.toJson(writer, value.wordCount)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value.tags)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value.bookTag)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.bookScore)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value.vipBookLabel)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 37 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 15 for the class name and 1 for the closing parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("SearchBookModel").append(')')
        }
    }
}
