/*
 * Reads and writes a CommentChapterModel as a JSON object with the keys chapter_id, book_id and
 * chapter_title, using Moshi's Int and String adapters for the values. fromJson walks the object's
 * keys and clears one bit of a mask for each property it reads. It then picks a constructor: the
 * plain one when all three keys came in, or otherwise a reflected defaults constructor that is
 * looked up once, cached and fills in the rest. toJson writes all three keys in a fixed order.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentChapterModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentChapterModel>() {
    /**
     * The order of keys here fixes the indices that selectName returns, 0, 1 and 2, which the
     * branches below match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chapter_id",
        "book_id",
        "chapter_title"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "title")

    @Volatile
    private var constructorRef: Constructor<CommentChapterModel>? = null

    override fun fromJson(reader: JsonReader): CommentChapterModel {
        var id: Int? = 0
        var bookId: Int? = 0
        var title: String? = null
        // Starts with every bit set, and each key read clears its own bit: chapter_id clears bit
        // 0, book_id bit 1 and chapter_title bit 2. After all three are read the mask is
        // 0xfffffff8, and any bits still set mark properties that were never read. A repeated key
        // only overwrites the value, since clearing a bit twice changes nothing.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "chapter_id",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId",
                        "book_id",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "chapter_title",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // title can be cast only when all three keys were read. Otherwise it may still be null, so
        // it goes to the defaults constructor.
        if (mask0 == 0xfffffff8.toInt()) {
            return CommentChapterModel(
                id = id as Int,
                bookId = bookId as Int,
                title = title as String
            )
        } else {
            // Absent properties are left to the constructor's default values.
            val localConstructor: Constructor<CommentChapterModel> = this.constructorRef
                ?: CommentChapterModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The set bits of the mask tell the Kotlin defaults constructor which arguments to
            // replace with their defaults. For example, if only chapter_id was read, the mask is
            // 0xfffffffe, so bits 1 and 2 are still set and bookId and title take their defaults.
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(id, bookId, title, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CommentChapterModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.id)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CommentChapterModel").append(')')
    }
}
