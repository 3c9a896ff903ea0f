/*
 * Reads and writes CommentDataModel as a JSON object with one comment_id key, skipping any other
 * key. fromJson records in bit 0 of a mask whether that key appeared. If it did, the primary
 * constructor is called directly; otherwise a cached defaults constructor builds the object using
 * the property's default. toJson always writes the key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentDataModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("comment_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "commentId")

    /**
     * Looked up on the first read that lacks comment_id, and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<CommentDataModel>? = null

    override fun fromJson(reader: JsonReader): CommentDataModel? {
        reader.beginObject()
        var commentId: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws instead of falling back to the default, and a repeated
                    // key overwrites the earlier value.
                    commentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commentId", "comment_id", reader
                    )
                    mask = mask and (1).inv()
                }
            }
        }
        reader.endObject()
        // The property was present, so the primary constructor can be used.
        return if (mask == -2) {
            // -2 is -1 with bit 0 cleared, which happens only when comment_id was read, so the
            // cast cannot fail.
            CommentDataModel(
                commentId = commentId as String
            )
        } else {
            val localConstructor: Constructor<CommentDataModel> = this.constructorRef ?: CommentDataModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask is still -1 here, so bit 0 is set and the constructor applies the default;
            // null fills the marker parameter.
            localConstructor.newInstance(commentId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CommentDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment_id")
        stringAdapter.toJson(writer, value.commentId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommentDataModel)"
}
