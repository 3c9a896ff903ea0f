/*
 * Converts ReadLogModel to and from a JSON object with five keys. fromJson clears one bit in a
 * mask for each key it reads. If all five keys were seen, it calls the primary constructor;
 * otherwise it calls the defaults constructor reflectively, so missing keys take ReadLogModel's
 * declared defaults. toJson writes the keys in the same order, and the reflected constructor is
 * kept across calls in constructorRef.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonhelper.JsonFieldWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("REDUNDANT_NULLABLE", "MemberVisibilityCanBePrivate")
internal class ReadLogModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadLogModel?>() {
    /**
     * The index order here must match the when branches and mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "chapter_id", "chapter_title", "position", "readtime"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "bookId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "chapterTitle"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "readTime"
    )

    @Volatile
    private var constructorRef: Constructor<ReadLogModel>? = null

    /**
     * Even {} yields an instance: mask stays -1, so the defaults constructor supplies all five
     * values, giving bookId 0 and chapterTitle "".
     */
    override fun fromJson(reader: JsonReader): ReadLogModel {
        var bookId: Int? = 0
        var chapterId: Int? = 0
        var chapterTitle: String? = null
        var position: Int? = 0
        var readTime: Long? = 0L
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, the name and then its value are both consumed so that
                    // reading continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw Util.unexpectedNull(
                            "bookId", "book_id", reader
                        )
                    }
                    // 0xfffffffe is the complement of bit 0; the later branches clear bits 1 to 4
                    // the same way, so a repeated key leaves the mask unchanged.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    chapterId = intAdapter.fromJson(reader)
                    if (chapterId == null) {
                        throw Util.unexpectedNull(
                            "chapterId", "chapter_id", reader
                        )
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    chapterTitle = stringAdapter.fromJson(reader)
                    if (chapterTitle == null) {
                        throw Util.unexpectedNull(
                            "chapterTitle", "chapter_title", reader
                        )
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    position = intAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull(
                            "position", "position", reader
                        )
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    readTime = longAdapter.fromJson(reader)
                    if (readTime == null) {
                        throw Util.unexpectedNull(
                            "readTime", "readtime", reader
                        )
                    }
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has bits 0 to 4 clear. If only position is missing, mask ends as 0xffffffe8
        // with bit 3 set, the reflective path runs, and position gets 0 while the other fields
        // keep their read values.
        return if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ReadLogModel(
                bookId = bookId!!,
                chapterId = chapterId!!,
                chapterTitle = chapterTitle as String,
                position = position!!,
                readTime = readTime!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = constructorRef ?:
            ReadLogModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The arguments are the five values in property order, then the mask, then null for
            // the marker parameter; placeholders at set-bit positions are ignored. The lookup uses
            // primitive Int and Long classes to match the non-null parameter types.
            constructor.newInstance(
                bookId, chapterId, chapterTitle, position, readTime, mask, null
            )
        }
    }

    /**
     * Keys go out in options order; chapter_id and chapter_title have no writer.name call of their
     * own and appear only as the last argument of the writeJsonField calls before them.
     */
    override fun toJson(writer: JsonWriter,
                    value_: ReadLogModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        JsonFieldWriter.writeJsonField(
            value_.bookId,
            intAdapter,
            writer,
            "chapter_id"
        )

        JsonFieldWriter.writeJsonField(
            value_.chapterId,
            intAdapter,
            writer,
            "chapter_title"
        )

        stringAdapter.toJson(writer, value_.chapterTitle)
        writer.name("position")
        JsonFieldWriter.writeJsonField(
            value_.position,
            intAdapter,
            writer,
            "readtime"
        )

        longAdapter.toJson(writer, value_.readTime)
        writer.endObject()
    }

    /**
     * 34 is the exact result length: 21 for "GeneratedJsonAdapter(", 12 for "ReadLogModel" and 1
     * for ")".
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(").append("ReadLogModel")
            append(')')
        }
}
