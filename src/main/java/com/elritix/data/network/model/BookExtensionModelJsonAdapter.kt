/*
 * Reads and writes BookExtensionModel as a JSON object with twelve fixed keys, using delegate
 * adapters fetched from Moshi once at construction. fromJson walks the object's keys, matches each
 * against options, and decodes it with the adapter for its type. Each key read clears one bit in a
 * mask. If every bit is cleared, the primary constructor builds the model; otherwise the
 * default-arguments constructor is used, found by reflection and cached in constructorRef. toJson
 * writes the same twelve keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance must supply Int, String, Long and Boolean adapters; all five delegates are
 * fetched here once and reused on every call.
 */
class BookExtensionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookExtensionModel>() {
    @Volatile
    private var constructorRef: Constructor<BookExtensionModel>? = null

    /**
     * selectName returns the index of the matched key in this list, so the order here must match
     * the when branches below; index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookId",
        "chapterId", "chapterPosition", "indexPosition", "chapterTitle", "readTime",
        "favorite", "autoSubscribe", "userId", "isGive", "badgeText", "badgeColor")

    /**
     * One Int adapter serves all four Int keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "chapterTitle")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "readTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "favorite")

    /**
     * The boxed Integer type lets this adapter return null, which userId keeps, unlike intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "userId")

    /**
     * A JSON null for any key except userId throws JsonDataException through Util.unexpectedNull.
     * A repeated key overwrites the earlier value, and a missing key does not fail here.
     */
    override fun fromJson(reader: JsonReader): BookExtensionModel {
        // These starting zeros and falses are placeholders; the mask, not these values, decides
        // whether a default replaces them.
        var bookId = 0
        var chapterId = 0
        var chapterPosition = 0
        var indexPosition = 0
        var chapterTitle: String? = null
        var readTime = 0L
        var favorite = false
        var autoSubscribe = false
        var userId: Int? = null
        var isGive = false
        var badgeText: String? = null
        var badgeColor: String? = null
        // Each cleared bit marks a property that was present in the JSON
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
                        ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    chapterId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterId", "chapterId", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    chapterPosition = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterPosition", "chapterPosition", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    indexPosition = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("indexPosition", "indexPosition", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    chapterTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterTitle", "chapterTitle", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    readTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("readTime", "readTime", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    favorite = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("favorite", "favorite", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    autoSubscribe = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("autoSubscribe", "autoSubscribe", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    // A JSON null here is stored and still clears the bit, so it counts as present
                    // and userId's default is not applied.
                    userId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    isGive = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isGive", "isGive", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    badgeText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("badgeText", "badgeText", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    badgeColor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("badgeColor", "badgeColor", reader)
                    mask = mask and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the low twelve bits cleared is 0xFFFFF000, which is -4096; any missing key
        // leaves its bit set, so the mask differs.
        if (mask == -4096) {
            // All twelve properties were present
            return BookExtensionModel(
                bookId = bookId,
                chapterId = chapterId,
                chapterPosition = chapterPosition,
                indexPosition = indexPosition,
                chapterTitle = chapterTitle as String,
                readTime = readTime,
                favorite = favorite,
                autoSubscribe = autoSubscribe,
                userId = userId,
                isGive = isGive,
                badgeText = badgeText as String,
                badgeColor = badgeColor as String
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<BookExtensionModel> = this.constructorRef
            ?: BookExtensionModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments follow the constructor's property order, then the mask, then null for the
        // marker. For example, if only badgeColor is missing, the mask is -4096 or 0x800 = -2048,
        // so only badgeColor's bit stays set.
        return localConstructor.newInstance(
            bookId,
            chapterId,
            chapterPosition,
            indexPosition,
            chapterTitle,
            readTime,
            favorite,
            autoSubscribe,
            userId,
            isGive,
            badgeText,
            badgeColor,
            mask,
            null
        )
    }

    /**
     * Writes all twelve keys whatever their values. A null model throws, so callers that need null
     * must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: BookExtensionModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapterId")
        intAdapter.toJson(writer, value.chapterId)
        writer.name("chapterPosition")
        intAdapter.toJson(writer, value.chapterPosition)
        writer.name("indexPosition")
        intAdapter.toJson(writer, value.indexPosition)
        writer.name("chapterTitle")
        stringAdapter.toJson(writer, value.chapterTitle)
        writer.name("readTime")
        longAdapter.toJson(writer, value.readTime)
        writer.name("favorite")
        booleanAdapter.toJson(writer, value.favorite)
        writer.name("autoSubscribe")
        booleanAdapter.toJson(writer, value.autoSubscribe)
        writer.name("userId")
        nullableIntAdapter.toJson(writer, value.userId)
        writer.name("isGive")
        booleanAdapter.toJson(writer, value.isGive)
        writer.name("badgeText")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("badgeColor")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.endObject()
    }

    /**
     * A capacity of 40 is exactly the length of "GeneratedJsonAdapter(BookExtensionModel)", with
     * twenty characters in each part.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append("(BookExtensionModel)")
    }
}
