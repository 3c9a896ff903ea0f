/*
 * Reads and writes PostCommentResultModel as a JSON object with keys "code", "desc" and "data",
 * each handled by a Moshi adapter obtained once in the constructor. fromJson walks the object's
 * names, storing each recognised value in a local and skipping the rest, then builds the model.
 * toJson writes the keys in the same order, passing a null commentData through the nullable
 * adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostCommentResultModelJsonAdapter(moshi: Moshi) : JsonAdapter<PostCommentResultModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")
    /**
     * Nullable adapter, so a JSON null for "data" is accepted and stored as null.
     */
    private val nullableCommentDataModelAdapter: JsonAdapter<CommentDataModel?> = moshi.adapter(CommentDataModel::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): PostCommentResultModel {
        var code = 0
        var desc: String? = null
        var commentData: CommentDataModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null code or desc throws rather than taking the default, unlike data.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                2 -> commentData = nullableCommentDataModelAdapter.fromJson(reader)
                else -> {
                    // Unknown names must be skipped before their values, since selectName does not
                    // consume them.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing desc becomes an empty string; a missing code stays 0.
        return PostCommentResultModel(code, desc ?: "", commentData)
    }

    override fun toJson(writer: JsonWriter, value: PostCommentResultModel?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("data")
        nullableCommentDataModelAdapter.toJson(writer, value.commentData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PostCommentResultModel)"
}
