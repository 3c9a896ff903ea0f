/*
 * Converts TopicBookModel to and from a JSON object for Moshi. fromJson reads keys in any order
 * through a fixed options table and decodes each value with a shared Int, String or nullable
 * ImageModel adapter. For each key read it clears one bit of a mask, and the mask then decides
 * between the plain constructor and the Kotlin defaults constructor, which is found by reflection
 * and cached in constructorRef. toJson writes all eighteen keys back in the table's order. The
 * table order, the branch indexes in fromJson and the bit positions must stay aligned.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class TopicBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopicBookModel>() {

    /**
     * selectName returns the position of a matched key in this list, so position n here must match
     * branch n and bit n in fromJson; inserting a key shifts every later index and mask constant.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "topic_id",
        "book_id",
        "topic_book_name",
        "class_id",
        "book_intro",
        "book_short_intro",
        "sequence",
        "label",
        "book_name",
        "class_name",
        "book_subclass",
        "book_status",
        "wordCount",
        "book_cover",
        "vote_number",
        "read_num",
        "user_num"
    )

    /**
     * This one adapter decodes all ten Int properties; it returns null for a JSON null, which
     * fromJson turns into an error rather than a default.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by the seven String properties, with the same null rule as the Int adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "topicBookName")

    /**
     * The only adapter whose null result is kept: book_cover may be JSON null and then yields a
     * null cover.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    /**
     * Caches the reflective defaults constructor after the first partial object; if two threads
     * look it up at once, each stores an equivalent constructor, so either one can be used.
     */
    @Volatile
    private var constructorRef: Constructor<TopicBookModel>? = null

    /**
     * Builds one model from one JSON object; a JSON null for any non-null property throws the
     * exception built by Util.unexpectedNull, an unknown key is skipped, and a repeated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): TopicBookModel {
        // Int locals start at 0 and String locals at null only as placeholders: a slot whose mask
        // bit is still set is ignored by the defaults constructor, which substitutes the model's
        // own default.
        var id: Int? = 0
        var topicId: Int? = 0
        var bookId: Int? = 0
        var topicBookName: String? = null
        var classId: Int? = 0
        var intro: String? = null
        var shortIntro: String? = null
        var sequence: Int? = 0
        var label: String? = null
        var name: String? = null
        var className: String? = null
        var bookSubclass: String? = null
        var status: Int? = 0
        var wordCount: Int? = 0
        var cover: ImageModel? = null
        var voteNumber: Int? = 0
        var readNumber: Int? = 0
        var userNum: Int? = 0
        // A set bit marks a parameter that was not read and keeps its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clearing bit 0 marks id as read; each later branch clears bit n for key n,
                    // so branch 3 ANDs with 0xfffffff7 to clear bit 3.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    topicId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId", "topic_id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    topicBookName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topicBookName", "topic_book_name", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    classId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classId", "class_id", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    shortIntro = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shortIntro", "book_short_intro", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    sequence = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequence", "sequence", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "book_name", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    className = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("className", "class_name", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    bookSubclass = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookSubclass", "book_subclass", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    status = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    wordCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wordCount", "wordCount", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    // No null check here, unlike the other branches: an explicit null still clears
                    // bit 14, so the result gets a null cover instead of the default, which is
                    // also null.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    voteNumber = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("voteNumber", "vote_number", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    readNumber = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("readNumber", "read_num", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    userNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userNum", "user_num", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next name,
                    // so the loop stays in step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffc0000 is -1 with its low 18 bits cleared, reached only when each of the 18 keys
        // appeared at least once; the upper bits are never cleared. JSON with only id and
        // book_cover leaves mask 0xffffbffe, so it takes the else branch. On the full path the
        // casts cannot fail, since every non-null branch threw on null before clearing its bit.
        if (mask0 == 0xfffc0000.toInt()) {
            // All parameters were read, so the primary constructor can be used directly.
            return TopicBookModel(
                id = id as Int,
                topicId = topicId as Int,
                bookId = bookId as Int,
                topicBookName = topicBookName as String,
                classId = classId as Int,
                intro = intro as String,
                shortIntro = shortIntro as String,
                sequence = sequence as Int,
                label = label as String,
                name = name as String,
                className = className as String,
                bookSubclass = bookSubclass as String,
                status = status as Int,
                wordCount = wordCount as Int,
                cover = cover,
                voteNumber = voteNumber as Int,
                readNumber = readNumber as Int,
                userNum = userNum as Int
            )
        } else {
            // Some parameters are missing: use the synthetic defaults constructor with the mask.
            val localConstructor: Constructor<TopicBookModel> = this.constructorRef
                ?: TopicBookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    ImageModel::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The lookup above lists the 18 parameter types, one more Int for the mask and the
            // marker class; it must match the data class signature or getDeclaredConstructor
            // throws NoSuchMethodException. Here mask0 tells that constructor which slots to
            // replace with defaults, the trailing null fills the marker parameter, and reflection
            // wraps anything the constructor throws in an InvocationTargetException.
            return localConstructor.newInstance(
                id,
                topicId,
                bookId,
                topicBookName,
                classId,
                intro,
                shortIntro,
                sequence,
                label,
                name,
                className,
                bookSubclass,
                status,
                wordCount,
                cover,
                voteNumber,
                readNumber,
                userNum,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property on each call, even when it equals its default; whether a null cover is
     * written as null or left out depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: TopicBookModel?) {
        if (value == null) {
            // This adapter handles only non-null values; nullSafe() wraps it so that a null model
            // is written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys go out in the options order; as long as book_cover is written, reading the output
        // back with fromJson clears every bit and takes the plain constructor path.
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("topic_id")
        intAdapter.toJson(writer, value.topicId)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("topic_book_name")
        stringAdapter.toJson(writer, value.topicBookName)
        writer.name("class_id")
        intAdapter.toJson(writer, value.classId)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("book_short_intro")
        stringAdapter.toJson(writer, value.shortIntro)
        writer.name("sequence")
        intAdapter.toJson(writer, value.sequence)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("book_subclass")
        stringAdapter.toJson(writer, value.bookSubclass)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("wordCount")
        intAdapter.toJson(writer, value.wordCount)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("vote_number")
        intAdapter.toJson(writer, value.voteNumber)
        writer.name("read_num")
        intAdapter.toJson(writer, value.readNumber)
        writer.name("user_num")
        intAdapter.toJson(writer, value.userNum)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model, shown when this adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(TopicBookModel)"
}
