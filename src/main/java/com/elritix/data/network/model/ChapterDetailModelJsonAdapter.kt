/*
 * Converts ChapterDetailModel to and from a JSON object with eight keys, reading the value under
 * utime into hash. fromJson sends each matched key to the int or string adapter, or to a nested
 * ChapterDetailModel adapter for prev_chapter and next_chapter. As each field is read, its bit is
 * cleared in a mask. The final mask picks either the plain constructor or the reflected defaults
 * constructor, which is found once and cached. toJson writes the same eight keys, recursing into
 * the neighbouring chapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterDetailModel>() {

    /**
     * The index of each key is the branch number handled in fromJson, so the order here must match
     * the when branches.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "vip",
        "prev_chapter",
        "next_chapter",
        "content",
        "utime",
        "chapter_code"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * This adapter comes from Moshi for the same class, so nested chapters that carry their own
     * prev_chapter or next_chapter are read and written recursively to any depth.
     */
    private val nullableChapterDetailModelAdapter = moshi.adapter<ChapterDetailModel?>(
        ChapterDetailModel::class.java,
        emptySet(),
        "prevChapter"
    )

    /**
     * The constructor is looked up on the first parse that lacks some key and reused after that;
     * volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ChapterDetailModel>? = null

    override fun fromJson(reader: JsonReader): ChapterDetailModel? {
        // Each set bit marks a parameter that was not read and keeps its default value.
        var mask0 = -1
        // The Int fields start at 0, not null, because the defaults constructor has primitive int
        // parameters, which reflection cannot fill with null even for unread fields.
        var id: Int? = 0
        var name: String? = null
        var vip: Int? = 0
        var prevChapter: ChapterDetailModel? = null
        var nextChapter: ChapterDetailModel? = null
        var content: String? = null
        var hash: Int? = 0
        var chapterCode: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            val _name = reader.selectName(options)
            when (_name) {
                -1 -> {
                    // Keys not in options are dropped along with their whole value, including
                    // nested objects.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    vip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vip",
                        "vip",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // There is no null check here, so whatever the nested adapter returns,
                    // including null, is stored. Only the four Int fields and the two String
                    // fields throw on a JSON null.
                    prevChapter = nullableChapterDetailModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    nextChapter = nullableChapterDetailModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content",
                        "content",
                        reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    hash = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hash",
                        "utime",
                        reader
                    )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    chapterCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chapterCode",
                        "chapter_code",
                        reader
                    )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()

        // Clearing all eight bits gives 0xffffff00. For example, a body with only id, name and
        // content clears bits 0, 1 and 5, giving 0xffffffdc. That sends parsing to the defaults
        // constructor, which leaves vip, both neighbours, hash and chapterCode at their defaults.
        return if (mask0 == 0xffffff00.toInt()) {
            ChapterDetailModel(
                id = id!!,
                name = name!!,
                vip = vip!!,
                prevChapter = prevChapter,
                nextChapter = nextChapter,
                content = content!!,
                hash = hash!!,
                chapterCode = chapterCode!!
            )
        } else {
            // Fall back to the synthetic defaults constructor so missing fields get their default values.
            val localConstructor: Constructor<ChapterDetailModel> =
                this.constructorRef ?: ChapterDetailModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    ChapterDetailModel::class.java,
                    ChapterDetailModel::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask follows the eight field values, and the trailing null fills the marker
            // parameter; values in unread slots are replaced by defaults.
            localConstructor.newInstance(
                id,
                name,
                vip,
                prevChapter,
                nextChapter,
                content,
                hash,
                chapterCode,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChapterDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written, with the neighbouring chapters passed to the nested
        // adapter, so a linked chain of chapters is written out in full.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("vip")
        intAdapter.toJson(writer, value.vip)
        writer.name("prev_chapter")
        nullableChapterDetailModelAdapter.toJson(writer, value.prevChapter)
        writer.name("next_chapter")
        nullableChapterDetailModelAdapter.toJson(writer, value.nextChapter)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("utime")
        intAdapter.toJson(writer, value.hash)
        writer.name("chapter_code")
        intAdapter.toJson(writer, value.chapterCode)
        writer.endObject()
    }

    /**
     * A capacity of 40 is exactly the length of the resulting text.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChapterDetailModel").append(')')
    }
}
