/*
 * Reads and writes ChapterAuthorWordModel as a JSON object keyed id, author_name, author_avatar
 * and chapter_note. fromJson matches each key to an index in options, decodes the value through
 * the shared int or string adapter, and clears that field's bit in a mask. The finished mask
 * chooses between the plain constructor and a cached defaults constructor. toJson writes all four
 * keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterAuthorWordModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterAuthorWordModel>() {

    /**
     * The position of each key here is the branch number in fromJson, so changing this list means
     * changing the when branches to match.
     */
    private val options = JsonReader.Options.of(
        "id",
        "author_name",
        "author_avatar",
        "chapter_note"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "chapterId"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "authorName"
    )

    /**
     * The constructor is found by reflection the first time it is needed and then kept; volatile
     * makes the stored value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ChapterAuthorWordModel>? = null

    override fun fromJson(reader: JsonReader): ChapterAuthorWordModel? {
        // Each set bit marks a parameter that was not read and keeps its default value.
        var mask0 = -1
        // This starts at 0 rather than null because the defaults constructor takes a primitive
        // int, and reflection cannot pass null for it even when the id was absent.
        var chapterId: Int? = 0
        var authorName: String? = null
        var authorAvatar: String? = null
        var authorWord: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            val _name = reader.selectName(options)
            when (_name) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this non-null field throws instead of falling back to the
                    // default; a repeated key overwrites the earlier value.
                    chapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "chapterId",
                        "id",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorName",
                        "author_name",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    authorAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorAvatar",
                        "author_avatar",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    authorWord = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authorWord",
                        "chapter_note",
                        reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // All four bits cleared gives 0xfffffff0, meaning every field was read. For example, with
        // only id and author_name present the mask is 0xfffffffc, so bits 2 and 3 stay set and the
        // defaults constructor puts empty strings in the last two fields.
        return if (mask0 == 0xfffffff0.toInt()) {
            ChapterAuthorWordModel(
                chapterId = chapterId!!,
                authorName = authorName!!,
                authorAvatar = authorAvatar!!,
                authorWord = authorWord!!
            )
        } else {
            // Fall back to the synthetic defaults constructor so missing fields get their default values.
            val localConstructor: Constructor<ChapterAuthorWordModel> =
                this.constructorRef ?: ChapterAuthorWordModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Null strings for unread fields are ignored because their set bits select the
            // defaults; the final null fills the marker parameter.
            localConstructor.newInstance(
                chapterId,
                authorName,
                authorAvatar,
                authorWord,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChapterAuthorWordModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included, so the output always has all four keys.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.chapterId)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("author_avatar")
        stringAdapter.toJson(writer, value.authorAvatar)
        writer.name("chapter_note")
        stringAdapter.toJson(writer, value.authorWord)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ChapterAuthorWordModel").append(')')
    }
}
