/*
 * Reads and writes a CommentDataModel as a JSON object that holds one string key, comment_id. The
 * property has no default, so fromJson needs no mask or reflected constructor. It fails when the
 * key is missing or null, and otherwise builds the object directly.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommentDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("comment_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "commentId")

    override fun fromJson(reader: JsonReader): CommentDataModel {
        var commentId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated comment_id keeps the last value.
            when (reader.selectName(options)) {
                0 -> {
                    commentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commentId",
                        "comment_id",
                        reader
                    )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing comment_id throws here, only after the whole object has been consumed.
        return CommentDataModel(
            commentId = commentId ?: throw Util.missingProperty(
                "commentId",
                "comment_id",
                reader
            )
        )
    }

    /**
     * A null value throws, so callers with nullable values must wrap this adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CommentDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment_id")
        stringAdapter.toJson(writer, value.commentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CommentDataModel").append(')')
    }
}
