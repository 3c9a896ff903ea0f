/*
 * Converts CommentPostModel to and from a five-key JSON object, using Int, String and nullable Int
 * adapters created once from the given Moshi. fromJson accepts keys in any order and fails on a
 * null or missing target or content. It also records in a bit mask which optional keys appeared.
 * If all of them did, it calls the constructor directly; otherwise it calls a cached reflective
 * default-arguments constructor, so absent keys take their declared defaults. toJson writes all
 * five keys in a fixed order.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentPostModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentPostModel>() {

    /**
     * The position in this list is what selectName returns, so the when branches 0 to 4 must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment_target", "comment_content", "comment_type", "chapter_id", "what_paragraph")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "target")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    /**
     * Looked up on the first decode that needs it and then reused; concurrent first calls may each
     * look it up, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<CommentPostModel>? = null

    override fun fromJson(reader: JsonReader): CommentPostModel? {
        var target: Int? = null
        var content: String? = null
        var type: Int? = null
        var chapterId: Int? = null
        var whatParagraph: Int? = null
        // Starts with every bit set; bits 4, 8 and 16 are cleared as comment_type, chapter_id and
        // what_paragraph are read, while the required fields have no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options give -1 and are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    target = this.intAdapter.fromJson(reader)
                    if (target == null) {
                        throw Util.unexpectedNull("target", "comment_target", reader)
                    }
                }
                1 -> {
                    content = this.stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "comment_content", reader)
                    }
                }
                2 -> {
                    // An explicit JSON null still clears the bit, so null is passed on as given
                    // rather than replaced by a default.
                    type = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    chapterId = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    whatParagraph = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is every bit except 4, 8 and 16, meaning all three optional keys appeared;
        // with only comment_type present the mask is 0xfffffffb, so the else branch runs.
        return if (mask0 == 0xffffffe3.toInt()) {
            CommentPostModel(
                    commentTarget = target ?: throw Util.missingProperty("target", "comment_target", reader),
                    content = content ?: throw Util.missingProperty("content", "comment_content", reader),
                    commentType = type,
                    chapterId = chapterId,
                    whatParagraph = whatParagraph)
        } else {
            // The parameter list matches the synthetic constructor Kotlin emits for default
            // arguments: the five properties, then the int mask and the marker type.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<CommentPostModel> = this.constructorRef ?:
            CommentPostModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits still set in mask0 make that constructor use the declared default for those
            // parameters; the trailing null fills the marker slot.
            localConstructor.newInstance(target ?: throw Util.missingProperty("target", "comment_target", reader),
                    content ?: throw Util.missingProperty("content", "comment_content", reader), type, chapterId, whatParagraph,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, model: CommentPostModel?) {
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment_target")
        this.intAdapter.toJson(writer, model.commentTarget)
        writer.name("comment_content")
        this.stringAdapter.toJson(writer, model.content)
        writer.name("comment_type")
        this.nullableIntAdapter.toJson(writer, model.commentType)
        writer.name("chapter_id")
        this.nullableIntAdapter.toJson(writer, model.chapterId)
        writer.name("what_paragraph")
        this.nullableIntAdapter.toJson(writer, model.whatParagraph)
        writer.endObject()
    }

    /**
     * Capacity 38 is exactly the length of the resulting text.
     */
    override fun toString(): String = StringBuilder(38).apply {
        append("GeneratedJsonAdapter(").append("CommentPostModel").append(')')
    }.toString()
}
