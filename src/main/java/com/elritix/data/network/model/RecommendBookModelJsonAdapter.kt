/*
 * Converts RecommendBookModel to and from a JSON object with six snake_case keys, using delegate
 * adapters fetched from Moshi once at construction. fromJson reads the object in a single pass and
 * records which keys arrived in a bitmask. If all six arrived it calls the primary constructor.
 * Otherwise it uses the Kotlin default-argument constructor, found by reflection and cached, so
 * missing keys take the class's defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class RecommendBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendBookModel>() {
    /**
     * Each name's index is the value selectName returns, so this order must match the when
     * branches and the bit each branch clears: book_id is 0 and bit 0x1, through total_pv at 5 and
     * bit 0x20.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "book_id",
            "book_name",
            "book_intro",
            "read_book_text",
            "book_cover",
            "total_pv"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(
        ImageModel::class.java,
        emptySet(),
        "cover"
    )

    /**
     * Holds the constructor after the first lookup; two threads racing on the first call may each
     * look it up, and the later write replaces an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendBookModel>? = null

    override fun fromJson(reader: JsonReader): RecommendBookModel {
        // Starts as 0 rather than null because newInstance would throw if it got null for the
        // primitive Int parameter; when book_id is absent, this value is ignored.
        var bookId: Int? = 0
        // All bits start set, and each key read clears its bit; a bit still set tells the default
        // constructor to use that field's default.
        var mask1 = -1
        var cover: ImageModel? = null
        var totalPv: String? = null
        var bookName: String? = null
        var intro: String? = null
        var readBookText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their whole value, including
                    // nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    if (bookId == null)
                        throw Util.unexpectedNull("id", "book_id", reader)
                    mask1 = mask1 and 0x1.inv()
                }
                1 -> {
                    bookName = stringAdapter.fromJson(reader)
                    if (bookName == null)
                        throw Util.unexpectedNull(
                            "name",
                            "book_name", reader
                        )

                    mask1 = mask1 and 0x2.inv()
                }
                2 -> {
                    intro = stringAdapter.fromJson(reader)
                    if (intro == null)
                        throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask1 = mask1 and 0x4.inv()
                }
                3 -> {
                    readBookText = stringAdapter.fromJson(reader)
                    if (readBookText == null)
                        throw Util.unexpectedNull("readBookText", "read_book_text", reader)
                    mask1 = mask1 and 0x8.inv()
                }
                4 -> {
                    // There is no null check here, so an explicit null for book_cover is accepted
                    // and still clears its bit.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask1 = mask1 and 0x10.inv()
                }
                5 -> {
                    totalPv = stringAdapter.fromJson(reader)
                    if (totalPv == null)
                        throw Util.unexpectedNull(
                            "totalPv",
                            "total_pv", reader
                        )

                    mask1 = mask1 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning all keys were seen. With only
        // book_id and book_name the mask is 0xFFFFFFFC, so the else branch runs and the nulls
        // passed for the other four fields are ignored.
        return if (mask1 == 0xFFFFFFC0.toInt()) {
            RecommendBookModel(
                id = bookId!!,
                name = bookName!!,
                intro = intro!!,
                readBookText = readBookText!!,
                cover = cover,
                totalPv = totalPv!!
            )
        } else {
            val localConstructor: Constructor<RecommendBookModel>? =
                constructorRef
            // The parameter types are the primary constructor's plus the Int mask and the marker
            // that Kotlin appends; they must change whenever RecommendBookModel's properties do.
            constructorRef = localConstructor
                ?: RecommendBookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ImageModel::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )

            constructorRef!!.newInstance(
                bookId, bookName,
                intro,
                readBookText,
                cover,
                totalPv,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecommendBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("read_book_text")
        stringAdapter.toJson(writer, value_.readBookText)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RecommendBookModel").append(')')
    }
}
