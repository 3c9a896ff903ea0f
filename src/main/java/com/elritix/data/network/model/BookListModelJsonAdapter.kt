/*
 * Converts BookListModel to and from a JSON object, with book_cover required and book_id,
 * book_name and section_id optional. While reading, fromJson records in a bit mask which optional
 * keys appeared. If all three appeared it calls the constructor directly; otherwise it passes the
 * mask to the Kotlin defaults constructor, which is found by reflection once and cached in
 * constructorRef. Writing always emits all four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class BookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookListModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("book_cover", "book_id", "book_name", "section_id")

    private val coverModelAdapter: JsonAdapter<CoverModel> =
        moshi.adapter(CoverModel::class.java, emptySet(), "cover")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    @Volatile
    private var constructorRef: Constructor<BookListModel>? = null

    override fun fromJson(reader: JsonReader): BookListModel {
        var cover: CoverModel? = null
        // The 0 start values are placeholders; whether an absent field gets its default is decided
        // by the mask, not by these values.
        var bookId: Int? = 0
        var bookName: String? = null
        var sectionId: Int? = 0
        // All bits start set, and bits 1, 2 and 3 are cleared when book_id, book_name and
        // section_id are read. Cover's bit 0 stays set because that parameter has no default.
        var `mask0`: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cover = coverModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cover", "book_cover", reader)
                1 -> {
                    bookId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    `mask0` = `mask0` and 2.inv()
                }
                2 -> {
                    bookName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bookName", "book_name", reader)
                    `mask0` = `mask0` and 4.inv()
                }
                3 -> {
                    sectionId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sectionId", "section_id", reader)
                    `mask0` = `mask0` and 8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is every bit except 1 to 3, so it matches only when all three optional keys
        // were read. For example, reading only book_cover and book_id gives 0xfffffffd, where bits
        // 2 and 3 still ask for the defaults of bookName and sectionId.
        if (`mask0` == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BookListModel(
                cover = cover ?: throw Util.missingProperty("cover", "book_cover", reader),
                bookId = bookId!!,
                bookName = bookName as String,
                sectionId = sectionId!!
                )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            // The cached lookup is read into a local once; if two threads race here, each finds
            // the same constructor, so the second write only repeats the first.
            if (localConstructor == null) {
                localConstructor =
                        BookListModel::class.java.getDeclaredConstructor(CoverModel::class.java, kotlin.Int::class.javaPrimitiveType, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter. Nulls or placeholders passed for
            // fields whose mask bit is still set are replaced by their declared defaults.
            return localConstructor.newInstance(
                cover ?: throw Util.missingProperty("cover", "book_cover", reader),
                bookId,
                bookName,
                sectionId,
                `mask0`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_cover")
        coverModelAdapter.toJson(writer, value_.cover)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookListModel)"
}
