/*
 * Reads and writes Recommend2Model as a JSON object with the keys name, data, type, limit_time and
 * pos_id, passing each value to an adapter taken from the Moshi instance. The data list uses a
 * parameterized List<RecommendBookModel> adapter, and one Int adapter serves both type and pos_id.
 * While reading, a five-bit mask records which keys arrived. With all five present the data class
 * constructor runs directly; otherwise a cached reflective constructor fills in the missing values
 * from the class defaults. Writing always emits every key in this fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Generated code from Moshi Kotlin codegen library
class Recommend2ModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Recommend2Model>() {

    /**
     * Positions 0 to 4 here match the when branches in fromJson and mask bits 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "data",
        "type",
        "limit_time",
        "pos_id"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Types.newParameterizedType keeps the element type, so list entries are decoded as
     * RecommendBookModel rather than as untyped maps.
     */
    private val listOfRecommendBookModelAdapter: JsonAdapter<List<RecommendBookModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RecommendBookModel::class.java),
            emptySet(), "data"
        )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "limitTime")

    /**
     * Cached after the first read that is missing a key; volatile so other threads see the stored
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Recommend2Model>? = null

    override fun fromJson(reader: JsonReader): Recommend2Model {
        var name: String? = null
        var data: List<RecommendBookModel>? = null
        var type: Int = 0
        var limitTime: Long = 0L
        var postId: Int = 0

        // Bit n is cleared when option n is read; the masks 0xfffffffe through 0xffffffef each
        // clear one bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A null list, like any null property value, throws a JsonDataException
                    // instead of using the default.
                    data = listOfRecommendBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    limitTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limitTime", "limit_time", reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    postId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "postId", "pos_id", reader
                )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has the low five bits clear, so this branch runs only when all five keys
        // appeared.
        if (mask0 == 0xffffffe0.toInt()) {
            // All properties were present in the JSON.
            return Recommend2Model(
                name = name as String,
                data = data as List<RecommendBookModel>,
                type = type,
                limitTime = limitTime,
                postId = postId
            )
        } else {
            // Some properties are missing; let the synthetic constructor apply their defaults.
            val localConstructor: Constructor<Recommend2Model> = this.constructorRef
                ?: Recommend2Model::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: JSON without limit_time leaves mask0 at 0xffffffe8 with bit 3 set, so
            // limitTime becomes 0 from the class default while the other four take the parsed
            // values; the mask comes after the five values, and the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(name, data, type, limitTime, postId, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Recommend2Model?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("data")
        listOfRecommendBookModelAdapter.toJson(writer, value.data)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("limit_time")
        longAdapter.toJson(writer, value.limitTime)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.postId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Recommend2Model)"
    }
}
