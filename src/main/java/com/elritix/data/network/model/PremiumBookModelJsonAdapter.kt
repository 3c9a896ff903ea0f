/*
 * Converts PremiumBookModel to and from JSON with Moshi, mapping five snake_case keys to the
 * model's properties. fromJson decodes each matched key with a type-specific adapter and uses a
 * bitmask to track which of the four defaulted properties were supplied. If all four arrived, it
 * calls the public constructor. Otherwise it uses a reflective constructor, cached in
 * constructorRef after the first lookup, that fills the missing ones from their defaults. toJson
 * writes all five properties in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PremiumBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PremiumBookModel>() {
    /**
     * Positions 0 to 4 here are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("book_cover", "book_id", "book_name", "premium",
        "status")
    /**
     * The nullable adapter lets book_cover hold JSON null; intAdapter is shared by book_id,
     * premium and status.
     */
    private val nullableBookCoverModelAdapter: JsonAdapter<BookCoverModel?> = moshi.adapter(BookCoverModel::class.java, emptySet(), "bookCover")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "bookId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookName")

    override fun toString(): String = StringBuilder(38).apply {
        append("GeneratedJsonAdapter(").append("PremiumBookModel").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): PremiumBookModel {
        var bookCover: BookCoverModel? = null
        var bookId: Int? = 0
        // bookName starts null and the ints start at 0; these placeholders reach the constructor
        // only for keys the mask marks as absent.
        var bookName: String? = null
        var premium: Int? = 0
        var status: Int? = 0
        // A cleared bit marks a defaulted property that was read from the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // book_cover is not tracked in the mask because it has no default, so an absent
                // key simply leaves it null.
                0 ->
                    bookCover = nullableBookCoverModelAdapter.fromJson(reader)
                1 -> {
                    bookId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bookId",
                            "book_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    bookName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bookName",
                            "book_name", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    premium =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "premium",
                            "premium", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    status =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "status",
                            "status", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -31 is -1 with bits 2, 4, 8 and 16 cleared, meaning all four defaulted keys were read;
        // bit 1 would belong to bookCover and is never cleared. If book_name is missing, bit 4
        // stays set and the mask is -27.
        return if (mask == -31) {
            PremiumBookModel(bookCover, bookId!!, bookName!!, premium!!, status!!)
        } else {
            val localConstructorRef:
                Constructor<PremiumBookModel>? = this.constructorRef
            val constructorRef =
                localConstructorRef ?: PremiumBookModel::class.java.getDeclaredConstructor(
                BookCoverModel::class.java, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The argument after status is the mask, and the trailing null fills the marker
            // parameter, matching the lookup above.
            constructorRef.newInstance(bookCover, bookId, bookName, premium, status, mask, null)
        }
    }

    @Volatile
    private var constructorRef: Constructor<PremiumBookModel>? = null
    override fun toJson(writer: JsonWriter,
        value_: PremiumBookModel?) {
        // A null model is refused here rather than written as JSON null.
        @Suppress("NAME_SHADOWING")
        val value_ = (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
        writer.beginObject()
        writer.name("book_cover")
        nullableBookCoverModelAdapter.toJson(writer, value_.bookCover)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("premium")
        intAdapter.toJson(writer, value_.premium)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
