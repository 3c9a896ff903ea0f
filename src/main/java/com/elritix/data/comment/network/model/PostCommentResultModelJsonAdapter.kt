/*
 * Converts PostCommentResultModel to and from a JSON object with the keys code, desc and data.
 * fromJson rejects an explicit null for code or desc and clears one mask bit per key it sees. It
 * builds the model directly only when all three keys appeared; otherwise it calls the cached
 * reflective default-arguments constructor so that missing keys get the class's declared defaults.
 * toJson always writes all three keys.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostCommentResultModelJsonAdapter(moshi: Moshi) : JsonAdapter<PostCommentResultModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")

    private val nullableCommentDataModelAdapter: JsonAdapter<CommentDataModel?> =
            moshi.adapter(CommentDataModel::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<PostCommentResultModel>? = null

    override fun fromJson(reader: JsonReader): PostCommentResultModel? {
        // Starts at 0 rather than null because the reflective call passes it to a primitive int
        // parameter, where null would fail to unbox; when the key is absent, its bit stays set and
        // the default replaces this value.
        var code: Int? = 0
        var desc: String? = null
        var data: CommentDataModel? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = this.intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    // Bits 1, 2 and 4 mark code, desc and data as read.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    desc = this.stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw Util.unexpectedNull("desc", "desc", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null for data is accepted and still counts as present.
                    data = this.nullableCommentDataModelAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three bits are cleared; input holding only code = 200 leaves the
        // mask at 0xfffffffe, so the else branch supplies the defaults for desc and data.
        return if (mask0 == 0xfffffff8.toInt()) {
            PostCommentResultModel(
                    code = code!!,
                    desc = desc as String,
                    data = data)
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<PostCommentResultModel> = this.constructorRef
                    ?:
                    PostCommentResultModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            String::class.java, CommentDataModel::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // desc is null here only when its bit is still set, in which case the constructor
            // ignores it and uses the default.
            localConstructor.newInstance(code, desc, data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, model: PostCommentResultModel?) {
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, model.code)
        writer.name("desc")
        this.stringAdapter.toJson(writer, model.desc)
        writer.name("data")
        this.nullableCommentDataModelAdapter.toJson(writer, model.data)
        writer.endObject()
    }

    /**
     * Capacity 44 equals the length of the result.
     */
    override fun toString(): String = StringBuilder(44).apply {
        append("GeneratedJsonAdapter(").append("PostCommentResultModel").append(')')
    }.toString()
}
