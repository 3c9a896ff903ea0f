/*
 * Converts ReadLogItemModel to and from a JSON object with thirteen snake_case keys, using Int,
 * String, Long and ImageModel adapters taken once from the Moshi instance passed in. fromJson
 * matches each key against the options table, keeps the value in a local and clears that key's bit
 * in a mask. After the object ends, the mask decides between a direct constructor call and a
 * reflective call to a constructor that also takes the mask. toJson writes the keys back in the
 * same fixed order, partly through JsonFieldWriter.writeJsonField. The reflectively found
 * constructor is the only state kept between calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import jsonhelper.JsonFieldWriter
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

@Suppress("REDUNDANT_NULLABLE", "MemberVisibilityCanBePrivate")
internal class ReadLogItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadLogItemModel>() {
    /**
     * Each key's position here is the index selectName returns, so the when branches and mask bits
     * in fromJson depend on this order; inserting or reordering a key means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "book_name", "chapter_id",
        "chapter_title", "chapter_code", "position", "readtime", "book_cover",
        "section_id", "book_update", "last_chapter_code", "class_name", "subclass_name"
    )

    /**
     * One adapter per value type is shared by every field of that type, so this one also reads and
     * writes chapterId, position, sectionId and the other Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "bookId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "bookName"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "readTime"
    )

    /**
     * Reads through this adapter are not followed by a null check, so book_cover is the one key
     * whose JSON value may leave its field null.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")

    @Volatile
    private var constructorRef: Constructor<ReadLogItemModel>? = null

    /**
     * Locals start at 0 or null only as placeholders; a value counts only if its key appeared,
     * which the mask records.
     */
    override fun fromJson(reader: JsonReader): ReadLogItemModel {
        var bookId: Int? = 0
        var bookName: String? = null
        var chapterId: Int? = 0
        var chapterTitle: String? = null
        var chapterCode: Int? = 0
        var position: Int? = 0
        var readTime: Long? = 0L
        var bookCover: ImageModel? = null
        var sectionId: Int? = 0
        var bookUpdate: Long? = 0L
        var lastChapterCode: Int? = 0
        var className: String? = null
        var subclassName: String? = null
        // All bits start set; reading key n clears bit n, so after the loop any set bit among the
        // low thirteen marks a key that never appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    // A JSON null for this field throws an error naming both the Kotlin property
                    // and the JSON key; every field except bookCover is checked this way.
                    if (bookId == null) {
                        throw JsonUtil.unexpectedNull(
                            "bookId", "book_id", reader
                        )
                    }
                    // 0x00000001.inv() is 0xfffffffe, clearing bit 0 only; a repeated key clears
                    // the same bit again and its later value wins.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    bookName = stringAdapter.fromJson(reader)
                    if (bookName == null) {
                        throw JsonUtil.unexpectedNull(
                            "bookName", "book_name", reader
                        )
                    }
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    chapterId = intAdapter.fromJson(reader)
                    if (chapterId == null) {
                        throw JsonUtil.unexpectedNull(
                            "chapterId", "chapter_id", reader
                        )
                    }
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    chapterTitle = stringAdapter.fromJson(reader)
                    if (chapterTitle == null) {
                        throw JsonUtil.unexpectedNull(
                            "chapterTitle", "chapter_title", reader
                        )
                    }
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    chapterCode = intAdapter.fromJson(reader)
                    if (chapterCode == null) {
                        throw JsonUtil.unexpectedNull(
                            "chapterCode", "chapter_code", reader
                        )
                    }
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    position = intAdapter.fromJson(reader)
                    if (position == null) {
                        throw JsonUtil.unexpectedNull(
                            "position", "position", reader
                        )
                    }
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    readTime = longAdapter.fromJson(reader)
                    if (readTime == null) {
                        throw JsonUtil.unexpectedNull(
                            "readTime", "readtime", reader
                        )
                    }
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    // A null read here is kept and still counts as present in the mask.
                    bookCover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    sectionId = intAdapter.fromJson(reader)
                    if (sectionId == null) {
                        throw JsonUtil.unexpectedNull(
                            "sectionId", "section_id", reader
                        )
                    }
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    bookUpdate = longAdapter.fromJson(reader)
                    if (bookUpdate == null) {
                        throw JsonUtil.unexpectedNull(
                            "bookUpdate", "book_update", reader
                        )
                    }
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    lastChapterCode = intAdapter.fromJson(reader)
                    if (lastChapterCode == null) {
                        throw JsonUtil.unexpectedNull(
                            "lastChapterCode", "last_chapter_code", reader
                        )
                    }
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    className = stringAdapter.fromJson(reader)
                    if (className == null) {
                        throw JsonUtil.unexpectedNull(
                            "className", "class_name", reader
                        )
                    }
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    subclassName = stringAdapter.fromJson(reader)
                    if (subclassName == null) {
                        throw JsonUtil.unexpectedNull(
                            "subclassName", "subclass_name", reader
                        )
                    }
                    mask = mask and 0x00001000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 has the low thirteen bits clear, meaning every key was seen, so the !! and
        // casts in the direct call cannot throw. Example: if only readtime is absent, bit 0x40
        // stays set, mask ends as 0xffffe040 and the else branch runs.
        return if (mask == 0xffffe000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ReadLogItemModel(
                bookId = bookId!!,
                bookName = bookName as String,
                chapterId = chapterId!!,
                chapterTitle = chapterTitle as String,
                chapterCode = chapterCode!!,
                position = position!!,
                readTime = readTime!!,
                bookCover = bookCover,
                sectionId = sectionId!!,
                bookUpdate = bookUpdate!!,
                lastChapterCode = lastChapterCode!!,
                className = className as String,
                subclassName = subclassName as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = constructorRef ?:
            ReadLogItemModel::class.java.getDeclaredConstructor(
                Int::class.java, String::class.java, Int::class.java, String::class.java,
                Int::class.java, Int::class.java, Long::class.java, ImageModel::class.java,
                Int::class.java, Long::class.java, Int::class.java, String::class.java,
                String::class.java, Int::class.java, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The constructor is looked up on first use and kept in constructorRef. The arguments
            // are the thirteen values, then the mask, then null for the marker parameter; by
            // Kotlin's default-argument convention each set bit makes the constructor ignore the
            // placeholder at that position and use the declared default.
            constructor.newInstance(
                bookId, bookName, chapterId, chapterTitle, chapterCode, position,
                readTime, bookCover, sectionId, bookUpdate, lastChapterCode, className,
                subclassName, mask, null
            )
        }
    }

    /**
     * Fields go out in the same order as the options table. Keys such as book_name, chapter_title
     * and readtime have no writer.name call here; they appear only as the last argument to the
     * preceding writeJsonField call.
     */
    override fun toJson(writer: JsonWriter,
                    value_: ReadLogItemModel?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        JsonFieldWriter.writeJsonField(
            value_.bookId,
            intAdapter,
            writer,
            "book_name"
        )

        stringAdapter.toJson(writer, value_.bookName)
        writer.name("chapter_id")
        JsonFieldWriter.writeJsonField(
            value_.chapterId,
            intAdapter,
            writer,
            "chapter_title"
        )

        stringAdapter.toJson(writer, value_.chapterTitle)
        writer.name("chapter_code")
        JsonFieldWriter.writeJsonField(
            value_.chapterCode,
            intAdapter,
            writer,
            "position"
        )

        JsonFieldWriter.writeJsonField(
            value_.position,
            intAdapter,
            writer,
            "readtime"
        )

        longAdapter.toJson(writer, value_.readTime)
        writer.name("book_cover")
        // bookCover is passed to its adapter whether or not it is null, so what a null produces
        // depends on that adapter.
        nullableImageModelAdapter.toJson(writer, value_.bookCover)
        writer.name("section_id")
        JsonFieldWriter.writeJsonField(
            value_.sectionId,
            intAdapter,
            writer,
            "book_update"
        )

        longAdapter.toJson(writer, value_.bookUpdate)
        writer.name("last_chapter_code")
        JsonFieldWriter.writeJsonField(
            value_.lastChapterCode,
            intAdapter,
            writer,
            "class_name"
        )

        stringAdapter.toJson(writer, value_.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subclassName)
        writer.endObject()
    }

    /**
     * 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 16 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("ReadLogItemModel")
            append(')')
        }
}
