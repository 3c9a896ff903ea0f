/*
 * Moshi adapter that reads and writes CommentBookModel. fromJson matches each key by position in
 * options, records which fields were present in a bit mask, and builds the object directly when
 * all six appear. Otherwise it goes through the synthetic default-argument constructor so that
 * absent fields get their declared defaults. toJson always writes all six keys in a fixed order.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class CommentBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentBookModel>() {

    /**
     * The position of each name here is the index that selectName returns; those indices are the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id",
            "book_name",
            "book_status",
            "class_name",
            "book_words",
            "book_cover")

    /**
     * One int adapter serves bookId, bookStatus and bookWords, and one string adapter serves both
     * string fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "bookName")

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter<ImageModel?>(ImageModel::class.java,
            emptySet(), "cover")

    /**
     * Caches the reflective constructor lookup after its first use. A race only repeats the lookup
     * and does not produce a wrong result.
     */
    @Volatile
    private var constructorRef: Constructor<CommentBookModel>? = null

    override fun fromJson(reader: JsonReader): CommentBookModel {
        var bookId: Int? = 0
        var bookName: String? = null
        var bookStatus: Int? = 0
        var className: String? = null
        var bookWords: Int? = 0
        var cover: ImageModel? = null
        // All bits start set, and each field that is found clears its own bit: bit 0 for bookId up
        // to bit 5 for cover. For example, JSON with only book_id and book_name gives -1 & ~1 & ~2
        // = -4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                    if (bookId == null) {
                        // An explicit JSON null for a non-nullable field throws instead of falling
                        // back to the default; only an absent key uses the default.
                        throw Util.unexpectedNull("bookId", "book_id", reader)
                    } else {
                        mask0 = mask0 and 1.inv()
                    }
                }
                1 -> {
                    bookName = stringAdapter.fromJson(reader)
                    if (bookName == null) {
                        throw Util.unexpectedNull("bookName", "book_name", reader)
                    } else {
                        mask0 = mask0 and 2.inv()
                    }
                }
                2 -> {
                    bookStatus = intAdapter.fromJson(reader)
                    if (bookStatus == null) {
                        throw Util.unexpectedNull("bookStatus", "book_status", reader)
                    } else {
                        mask0 = mask0 and 4.inv()
                    }
                }
                3 -> {
                    className = stringAdapter.fromJson(reader)
                    if (className == null) {
                        throw Util.unexpectedNull("className", "class_name", reader)
                    } else {
                        mask0 = mask0 and 8.inv()
                    }
                }
                4 -> {
                    bookWords = intAdapter.fromJson(reader)
                    if (bookWords == null) {
                        throw Util.unexpectedNull("bookWords", "book_words", reader)
                    } else {
                        mask0 = mask0 and 16.inv()
                    }
                }
                5 -> {
                    // Don't ignore a `null` value in the JSON because the default value is `null` anyway
                    cover = nullableImageModelAdapter.fromJson(reader)
                    // cover accepts null, so its bit is cleared whether the value is null or an
                    // object.
                    mask0 = mask0 and 32.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are skipped, so extra server fields do not
                    // break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result: CommentBookModel
        // ~63 equals -64, meaning all six low bits are cleared. Every field was present, so the
        // plain constructor is used with no defaults involved.
        if (mask0 == 63.inv()) {
            result = CommentBookModel(
                    bookId = bookId!!,
                    bookName = bookName as String,
                    bookStatus = bookStatus!!,
                    className = className as String,
                    bookWords = bookWords!!,
                    cover = cover
            )
        } else {
            // Reflectively invokes the synthetic, default-constructor
            // marked constructor on [CommentBookModel] with the mask
            // values
            // Obtain the cached constructor reference for the
            // current synthetic Kotlin constructor or create a new
            // one if it doesn't exist yet.
            val localConstructor = constructorRef
                    ?: CommentBookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, ImageModel::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The synthetic constructor uses the default for every field whose bit is still set in
            // mask0. In the example mask of -4, bookStatus, className, bookWords and cover take
            // their defaults, and the placeholder values passed for them are ignored.
            result = localConstructor.newInstance(
                    bookId,
                    bookName,
                    bookStatus,
                    className,
                    bookWords,
                    cover,
                    mask0,
                    // Constructor's marker argument. Not obvious but it's actually `DefaultConstructorMarker`.
                    null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: CommentBookModel?) {
        if (value_ == null) {
            // A null model is rejected here; nullable output requires wrapping the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.bookStatus)
        writer.name("class_name")
        stringAdapter.toJson(writer, value_.className)
        writer.name("book_words")
        intAdapter.toJson(writer, value_.bookWords)
        writer.name("book_cover")
        // cover is written through the nullable adapter, so a null cover reaches the writer as a
        // null value rather than being left out here.
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of the resulting string.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CommentBookModel").append(')')
    }
}
