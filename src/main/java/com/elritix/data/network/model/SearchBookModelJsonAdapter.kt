/*
 * Converts between JSON objects and SearchBookModel. fromJson matches each key to a slot in
 * options, decodes it with one of four shared type adapters, and clears that slot's bit in a mask,
 * skipping unknown keys. If all fifteen keys were seen, the primary constructor is called.
 * Otherwise the default-argument constructor is looked up once, cached, and given the mask so that
 * absent properties take their declared defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class SearchBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchBookModel>() {
    /**
     * Each name's index here is the number selectName returns, the branch chosen in fromJson and
     * the mask bit cleared (index i clears 1 shl i). Reordering this list without the branches
     * would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "section_id",
        "book_name",
        "author_name",
        "book_label",
        "book_intro",
        "book_words",
        "book_status",
        "book_tags",
        "book_addon_icon",
        "class_name",
        "subclass_name",
        "book_cover",
        "book_score",
        "total_pv"
    )

    /**
     * One adapter serves the four Int properties; the last argument only labels the field in
     * lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by all nine String properties, so the "name" label reflects only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Used for cover only, the one nullable property, so its result is kept even when null.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "bookScore")

    /**
     * Filled lazily with the default-argument constructor. If two threads race, each looks up the
     * same constructor, so the duplicate write is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<SearchBookModel>? = null

    override fun fromJson(reader: JsonReader): SearchBookModel {
        // These starting values reach a constructor only on the default path, where set mask bits
        // make it ignore them.
        var bookId: Int? = 0
        var sectionId: Int? = 0
        var name: String? = null
        var authorName: String? = null
        var label: String? = null
        var intro: String? = null
        var wordCount: Int? = 0
        var status: Int? = 0
        var tags: String? = null
        var bookTag: String? = null
        var className: String? = null
        var subclassName: String? = null
        var cover: ImageModel? = null
        var bookScore: Float? = 0f
        var totalPv: String? = null
        // All bits start set, and each decoded key clears its own bit. A bit still set in the low
        // 15 therefore means that property was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // The value may be a nested object or array, and it must be skipped too, or
                    // the next selectName would start inside it.
                    reader.skipValue()
                }
                0 -> {
                    bookId = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("id", "book_id", reader)
                    // An explicit JSON null throws instead of falling back to the default; only a
                    // missing key gets the default. A repeated key overwrites the earlier value.
                    mask = mask and 1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("sectionId", "section_id", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("name", "book_name", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    authorName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("authorName", "author_name", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    label = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("label", "book_label", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    intro = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("intro", "book_intro", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    wordCount = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("wordCount", "book_words", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    status = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("status", "book_status", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("tags", "book_tags", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    bookTag = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("bookTag", "book_addon_icon", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    className = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("className", "class_name", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    subclassName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("subclassName", "subclass_name", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    // There is no null check here: an explicit null is stored and clears bit 4096,
                    // which gives the same result as the default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    bookScore = floatAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("bookScore", "book_score", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    totalPv = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("totalPv", "total_pv", reader)
                    mask = mask and 16384.inv()
                }
                else -> {
                    // do nothing
                }
            }
        }
        reader.endObject()
        // -32768 is -1 with the low 15 bits cleared, which happens only when every key appeared.
        // For example, a body with only book_id and book_name leaves mask = -1 and not 1 and not 4
        // = -6, so the code falls through to the reflective path.
        if (mask == -32768) {
            // Every property was read, so the primary constructor can be called directly
            return SearchBookModel(
                bookId as Int,
                sectionId as Int,
                name as String,
                authorName as String,
                label as String,
                intro as String,
                wordCount as Int,
                status as Int,
                tags as String,
                bookTag as String,
                className as String,
                subclassName as String,
                cover,
                bookScore as Float,
                totalPv as String
            )
        }
        // The parameters mirror the primary constructor followed by an Int mask and the marker
        // type, the shape Kotlin gives a default-argument constructor. Int and Float use
        // javaPrimitiveType because those properties compile to primitives.
        val localConstructor: Constructor<SearchBookModel> = this.constructorRef
            ?: SearchBookModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                ImageModel::class.java,
                Float::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With mask -6, the constructor replaces sectionId with 0, label with "" and totalPv with
        // "0", and the unused placeholders are ignored. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            bookId,
            sectionId,
            name,
            authorName,
            label,
            intro,
            wordCount,
            status,
            tags,
            bookTag,
            className,
            subclassName,
            cover,
            bookScore,
            totalPv,
            mask,
            null
        )
    }

    /**
     * Writes all fifteen keys every time, in options order, so default values are written out
     * rather than omitted.
     */
    override fun toJson(writer: JsonWriter, value: SearchBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)

        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)

        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)

        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)

        writer.name("book_label")
        stringAdapter.toJson(writer, value.label)

        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)

        writer.name("book_words")
        intAdapter.toJson(writer, value.wordCount)

        writer.name("book_status")
        intAdapter.toJson(writer, value.status)

        writer.name("book_tags")
        stringAdapter.toJson(writer, value.tags)

        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value.bookTag)

        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)

        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)

        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)

        writer.name("book_score")
        floatAdapter.toJson(writer, value.bookScore)

        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.endObject()
    }

    /**
     * The capacity 37 equals the result's length: "GeneratedJsonAdapter(" is 21 characters,
     * "SearchBookModel" is 15 and ")" is 1.
     */
    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("SearchBookModel")
            append(')')
        }
    }
}
