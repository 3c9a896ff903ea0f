/*
 * Reads and writes a CommentListModel as a JSON object with two keys, jx_list and zx_list. Each is
 * a list of CommentModel, and both are decoded through one shared nullable list adapter. fromJson
 * clears one mask bit per key it reads. It then calls the two-argument constructor when both keys
 * were present, or a cached, reflected defaults constructor that fills in any absent ones. toJson
 * writes both keys in a fixed order.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentListModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("jx_list", "zx_list")

    /**
     * The type is nullable, so a JSON null is accepted for either list rather than throwing.
     */
    private val nullableListOfCommentModelAdapter: JsonAdapter<List<CommentModel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CommentModel::class.java
            ), setOf(), "recommendComment"
        )

    @Volatile
    private var constructorRef: Constructor<CommentListModel>? = null

    override fun fromJson(reader: JsonReader): CommentListModel {
        var recommendComment: List<CommentModel>? = null
        var zxList: List<CommentModel>? = null
        // Starts with every bit set. jx_list clears bit 0 and zx_list clears bit 1, so reading
        // both gives 0xfffffffc.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // instead of taking its default.
                    recommendComment = nullableListOfCommentModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    zxList = nullableListOfCommentModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, if only zx_list is present, the mask ends as 0xfffffffd. Bit 0 is still
        // set, so the defaults constructor fills in recommendComment.
        if (mask0 == 0xfffffffc.toInt()) {
            return CommentListModel(recommendComment, zxList)
        } else {
            // Absent properties are left to the constructor's default values.
            val localConstructor: Constructor<CommentListModel> = this.constructorRef
                ?: CommentListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, and the mask
            // selects which of the two lists take defaults.
            return localConstructor.newInstance(recommendComment, zxList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CommentListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jx_list")
        nullableListOfCommentModelAdapter.toJson(writer, value.recommendComment)
        writer.name("zx_list")
        nullableListOfCommentModelAdapter.toJson(writer, value.zxList)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CommentListModel").append(')')
    }
}
