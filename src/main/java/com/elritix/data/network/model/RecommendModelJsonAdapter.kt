/*
 * Converts RecommendModel to and from a JSON object with five keys. fromJson clears one mask bit
 * per key it reads and rejects explicit nulls for every field. When all five keys are present it
 * calls the primary constructor directly. Otherwise it calls the cached default-argument
 * constructor so the missing fields get the defaults declared in RecommendModel. toJson writes the
 * five keys in the same order as the options table.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendModel>() {
    /**
     * The position of each name here is the branch number below and fixes its bit, from name at
     * 0x1 to pos_id at 0x10.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "data", "type", "limit_time", "pos_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * The element type is passed as a parameterized List type, so Moshi returns an adapter that
     * decodes each array element as a BookModel.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BookModel::class.java),
        emptySet(),
        "data"
    )

    /**
     * The type and pos_id fields share this one adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "type"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "limitTime"
    )

    @Volatile
    private var constructorRef: Constructor<RecommendModel>? = null

    override fun fromJson(reader: JsonReader): RecommendModel {
        // type, postId and limitTime start as boxed zeros so that the reflective call never gets
        // null for a primitive int or long parameter.
        var type: Int? = 0
        var mask1 = -1
        var data_: List<BookModel>? = null
        var postId: Int? = 0
        var name: String? = null
        var limitTime: Long? = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null)
                        throw Util.unexpectedNull("name", "name", reader)
                    mask1 = mask1 and 0x1.inv()
                }
                1 -> {
                    // A JSON null for data is rejected; an empty array is accepted and gives an
                    // empty list.
                    data_ = listOfBookModelAdapter.fromJson(reader)
                    if (data_ == null)
                        throw Util.unexpectedNull(
                            "data_",
                            "data",
                            reader
                        )
                    mask1 = mask1 and 0x2.inv()
                }
                2 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null)
                        throw Util.unexpectedNull("type", "type", reader)
                    mask1 = mask1 and 0x4.inv()
                }
                3 -> {
                    limitTime = longAdapter.fromJson(reader)
                    if (limitTime == null)
                        throw Util.unexpectedNull("limitTime", "limit_time", reader)
                    mask1 = mask1 and 0x8.inv()
                }
                4 -> {
                    postId = intAdapter.fromJson(reader)
                    if (postId == null)
                        throw Util.unexpectedNull("postId", "pos_id", reader)
                    mask1 = mask1 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 is -1 with the low five bits cleared. For {"name":"x","type":2} the mask is
        // 0xFFFFFFFA, so the reflective path runs and data, limitTime and postId become
        // emptyList(), 0L and 0.
        return if (mask1 == 0xFFFFFFE0.toInt()) {
            RecommendModel(
                name = name!!,
                data = data_!!,
                type = type!!,
                limitTime = limitTime!!,
                postId = postId!!
            )
        } else {
            val localConstructor: Constructor<RecommendModel>? =
                constructorRef
            // The types are String, List, int, long and int for the five properties, then the Int
            // mask and the marker that Kotlin appends.
            constructorRef = localConstructor
                ?: RecommendModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )

            // Arguments must follow the constructor's parameter order. The trailing null fills the
            // marker slot.
            constructorRef!!.newInstance(
                name,
                data_,
                type,
                limitTime,
                postId,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecommendModel?) {
        if (value_ == null) {
            // Throws instead of writing null; callers that need nulls wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("data")
        listOfBookModelAdapter.toJson(writer, value_.data)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("limit_time")
        longAdapter.toJson(writer, value_.limitTime)
        writer.name("pos_id")
        intAdapter.toJson(writer, value_.postId)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RecommendModel").append(')')
    }
}
