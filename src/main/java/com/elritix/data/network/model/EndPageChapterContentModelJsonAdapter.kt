/*
 * Converts EndPageChapterContentModel to and from a JSON object with the keys chapter_id,
 * chapter_title and content. fromJson reads the keys in any order and clears one mask bit per key
 * it finds. When all three were found it calls the plain constructor. Otherwise it calls the
 * Kotlin defaults constructor, found by reflection and cached in constructorRef, so that absent
 * keys take the class's default values. toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EndPageChapterContentModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<EndPageChapterContentModel>() {
    /**
     * selectName returns indices 0, 1 and 2 of these names, and those indices pick the branches in
     * fromJson, so the order here must match them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("chapter_id", "chapter_title", "content")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<EndPageChapterContentModel>? = null

    override fun fromJson(reader: JsonReader): EndPageChapterContentModel? {
        var id: Int? = 0
        reader.beginObject()
        // Each key found clears its bit: bit 0 for chapter_id, bit 1 for title and bit 2 for
        // content. A bit still set later tells the defaults constructor to use that parameter's
        // default. A repeated key overwrites the value and clears the same bit again.
        var mask0 = -1
        var title: String? = null
        var content: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "chapter_id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "chapter_title", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all of the low three bits are cleared. Example: only chapter_id and
        // content present gives -1 and ~1 and ~4 = 0xfffffffa, so bit 1 stays set, the reflected
        // path runs and title takes its default.
        return if (mask0 == 0xfffffff8.toInt()) {
            EndPageChapterContentModel(
                chapterId = id as Int,
                title = title as String,
                content = content as String
            )
        } else {
            val constructorRef = constructorRef ?:
                EndPageChapterContentModel::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            constructorRef.newInstance(
                id,
                title,
                content,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EndPageChapterContentModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_id")
        intAdapter.toJson(writer, value_.chapterId)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("EndPageChapterContentModel")
            append(')')
        }
}
