/*
 * Converts CloudShelfModel to and from a twelve-key JSON object with Moshi, handing each value to
 * a primitive, String or ImageModel adapter built once in the constructor. fromJson accepts keys
 * in any order and skips unknown ones. It records which of the properties it tracks have arrived
 * by clearing bits in a mask. It then calls the primary constructor if all of them came, or
 * otherwise a defaults constructor, looked up by reflection, that fills the absent ones. toJson
 * writes every property in a fixed key order, and the cached constructor is the only state kept
 * between calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class CloudShelfModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudShelfModel>() {

    /**
     * The order of names here fixes the index that selectName returns in fromJson, and index n is
     * also bit n of the mask. Inserting or reordering a name shifts every branch and bit after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "fav_time", "book_name", "book_update",
        "last_chapter_id", "last_chapter_title", "book_cover", "isGive",
        "badge_text", "badge_color", "book_chapters", "book_status"
    )

    /**
     * intAdapter also reads lastChapterId, isGive, bookChapters and status, even though it is
     * requested under the name bookId. longAdapter likewise serves both favTime and bookUpdate.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "bookId")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "favTime")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")
    /**
     * This is the only adapter whose null result is accepted. A JSON null for book_cover sets
     * cover to null and clears its bit, whereas a null for any other key throws.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    @Volatile
    private var constructorRef: Constructor<CloudShelfModel>? = null

    override fun fromJson(reader: JsonReader): CloudShelfModel? {
        // These zero placeholders only give the defaults constructor something to pass in
        // primitive slots. When a key is absent its mask bit stays set, and the constructor uses
        // the property's default instead of the placeholder.
        var bookId: Int? = 0
        var favTime: Long? = 0L
        var bookName: String? = null
        var bookUpdate: Long? = 0L
        var lastChapterId: Int? = 0
        var lastChapterTitle: String? = null
        var cover: ImageModel? = null
        var isGive: Int? = 0
        var badgeText: String? = null
        var badgeColor: String? = null
        var bookChapters: Int? = 0
        var status: Int? = 0
        // The mask starts with all bits set, and bit n is cleared when option n is read. A bit
        // still set at the end tells the defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so the reader is
                    // left at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws through Util.unexpectedNull instead of falling back to a
                    // default. A repeated key simply overwrites the earlier value and clears the
                    // same bit again.
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId", "book_id", reader
                    )
                    mask = mask and (1).inv()
                }

                1 -> {
                    favTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "favTime", "fav_time", reader
                    )
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookName", "book_name", reader
                    )
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    bookUpdate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookUpdate", "book_update", reader
                    )
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastChapterId", "last_chapter_id", reader
                    )
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastChapterTitle", "last_chapter_title", reader
                    )
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }

                7 -> {
                    isGive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isGive", "isGive", reader
                    )
                    mask = mask and (1 shl 7).inv()
                }

                8 -> {
                    // badge_text and badge_color clear no bit, so bits 8 and 9 stay set either
                    // way. Whether these two keys are missing is detected only by the null checks
                    // when the object is built.
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "badgeText", "badge_text", reader
                    )
                }

                9 -> {
                    badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "badgeColor", "badge_color", reader
                    )
                }

                10 -> {
                    bookChapters = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookChapters", "book_chapters", reader
                    )
                    mask = mask and (1 shl 10).inv()
                }

                11 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "book_status", reader
                    )
                    mask = mask and (1 shl 11).inv()
                }
            }
        }
        reader.endObject()
        // Every property that has a default value was present, so the primary constructor can be used.
        return if (mask == -3328) {
            // -3328 is -1 with bits 0 to 7, 10 and 11 cleared, that is the inverse of 0xCFF
            // (3327), so the mask reaches this value only when all ten tracked keys were read. The
            // !! operators and casts cannot fail here, because each cleared bit means its variable
            // was given a non-null value.
            CloudShelfModel(
                bookId = bookId!!,
                favTime = favTime!!,
                bookName = bookName as String,
                bookUpdate = bookUpdate!!,
                lastChapterId = lastChapterId!!,
                lastChapterTitle = lastChapterTitle as String,
                cover = cover,
                isGive = isGive!!,
                badgeText = badgeText ?: throw Util.missingProperty(
                    "badgeText", "badge_text", reader
                ),
                badgeColor = badgeColor ?: throw Util.missingProperty(
                    "badgeColor", "badge_color", reader
                ),
                bookChapters = bookChapters!!,
                status = status!!
            )
        } else {
            // These parameter types list the primary constructor's types in order, then one Int
            // for the mask and the marker type that selects Kotlin's defaults constructor.
            // getDeclaredConstructor throws if CloudShelfModel's parameters change and this list
            // is not updated to match.
            val localConstructor: Constructor<CloudShelfModel> = this.constructorRef ?: CloudShelfModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                ImageModel::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments follow the same order: mask says which parameters take their defaults,
            // and the trailing null fills the marker slot. badgeText and badgeColor are still
            // required on this path because the mask does not cover them.
            return localConstructor.newInstance(
                bookId, favTime,
                bookName, bookUpdate,
                lastChapterId, lastChapterTitle,
                cover, isGive,
                badgeText ?: throw Util.missingProperty(
                    "badgeText", "badge_text", reader
                ),
                badgeColor ?: throw Util.missingProperty(
                    "badgeColor", "badge_color", reader
                ),
                bookChapters, status,
                mask, null
            )
        }
    }

    /**
     * The counterpart of fromJson, which writes all twelve keys, including book_cover.
     */
    override fun toJson(writer: JsonWriter, value: CloudShelfModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("fav_time")
        longAdapter.toJson(writer, value.favTime)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("book_update")
        longAdapter.toJson(writer, value.bookUpdate)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value.lastChapterTitle)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("isGive")
        intAdapter.toJson(writer, value.isGive)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.name("book_chapters")
        intAdapter.toJson(writer, value.bookChapters)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    /**
     * This label is what appears when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CloudShelfModel)"
}
