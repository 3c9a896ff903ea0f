/*
 * Moshi adapter that maps the snake_case keys book_id, chapter_id, cost_time and chapter_title to
 * BatchSubscribeDetailModel and back. fromJson clears one mask bit per key read, using bits 0 to 3
 * in options order. It calls the public constructor only when all four keys were read; otherwise
 * the mask goes to the reflective defaults constructor cached in constructorRef. A JSON null for
 * any key throws, while an absent key keeps the class default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatchSubscribeDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BatchSubscribeDetailModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("book_id", "chapter_id", "cost_time", "chapter_title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "time")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chapterTitle")

    @Volatile
    private var constructorRef: Constructor<BatchSubscribeDetailModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BatchSubscribeDetailModel)"

    override fun fromJson(reader: JsonReader): BatchSubscribeDetailModel {
        // The three numeric locals start at 0, not null, because the defaults constructor takes
        // primitive int and long parameters and newInstance must unbox them even for fields left
        // at their default; chapterTitle can start null because it is an object parameter.
        var bookId: Int? = 0
        var chapterId: Int? = 0
        var time: Long? = 0L
        var chapterTitle: String? = null
        // A set bit marks a property that was not read and keeps its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    chapterId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterId", "chapter_id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    time = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("time", "cost_time", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    chapterTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterTitle", "chapter_title", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with the low four bits cleared, so all four keys were read. Example: a
        // body without cost_time clears bits 0, 1 and 3, giving 0xfffffff4, and the defaults
        // constructor sets time to 0L.
        if (mask0 == 0xfffffff0.toInt()) {
            return BatchSubscribeDetailModel(bookId!!, chapterId!!, time!!, chapterTitle as String)
        } else {
            val localConstructor = constructorRef ?: BatchSubscribeDetailModel::class.java.getDeclaredConstructor(
                java.lang.Integer::class.javaPrimitiveType, java.lang.Integer::class.javaPrimitiveType,
                java.lang.Long::class.javaPrimitiveType, java.lang.String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { constructorRef = this }
            // The trailing null fills the marker parameter that the synthetic defaults
            // constructor's signature requires.
            return localConstructor.newInstance(bookId, chapterId, time, chapterTitle, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BatchSubscribeDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written under the same JSON names listed in options, so the output can be read
        // back by fromJson.
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value_.chapterId)
        writer.name("cost_time")
        longAdapter.toJson(writer, value_.time)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value_.chapterTitle)
        writer.endObject()
    }
}
