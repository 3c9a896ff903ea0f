/*
 * Moshi adapter for BatchSubscribeCountModel that reads "data" and "total", skips other keys, and
 * lets absent keys fall back to the class defaults. fromJson records which keys were read in a bit
 * mask. When both were present it calls the public constructor; otherwise it passes the mask to
 * the Kotlin defaults constructor, found by reflection and cached in constructorRef. toJson always
 * writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatchSubscribeCountModelJsonAdapter(moshi: Moshi) : JsonAdapter<BatchSubscribeCountModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

    private val listOfBatchSubscribeItemModelAdapter: JsonAdapter<List<BatchSubscribeItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BatchSubscribeItemModel::class.java
            ), emptySet(), "data"
        )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<BatchSubscribeCountModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BatchSubscribeCountModel)"

    override fun fromJson(reader: JsonReader): BatchSubscribeCountModel {
        var data_: List<BatchSubscribeItemModel>? = null
        // Starts at 0 rather than null because newInstance unboxes it into a primitive int
        // parameter, even when the default is used.
        var total: Int? = 0
        // A set bit marks a property that was not read and keeps its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data_ = listOfBatchSubscribeItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were read. Example: only
        // "total" present gives 0xfffffffd, so the else branch runs and data falls back to
        // listOf().
        if (mask0 == 0xfffffffc.toInt()) {
            return BatchSubscribeCountModel(data_ as List<BatchSubscribeItemModel>, total!!)
        } else {
            val localConstructor = constructorRef ?: BatchSubscribeCountModel::class.java.getDeclaredConstructor(
                java.util.List::class.java, java.lang.Integer::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { constructorRef = this }
            return localConstructor.newInstance(data_, total, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BatchSubscribeCountModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfBatchSubscribeItemModelAdapter.toJson(writer, value_.data)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
