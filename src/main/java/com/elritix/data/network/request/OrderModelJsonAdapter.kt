/*
 * Converts OrderModel to and from a JSON object with integer keys "fee" and "type". fromJson
 * accepts the keys in any order and records which ones were present in a bit mask. It then calls
 * the primary constructor directly, or, when a key was absent, calls Kotlin's default-args
 * constructor, which is found by reflection and cached. toJson always writes both keys.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class OrderModelJsonAdapter(moshi: Moshi) : JsonAdapter<OrderModel>() {

    /**
     * selectName returns the index in this list, 0 for "fee" and 1 for "type", and that index
     * picks a branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fee", "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(), "fee"
    )

    /**
     * Filled on the first object that lacks a key; volatile so other threads see it, though
     * concurrent first calls may each repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OrderModel>? = null

    override fun fromJson(reader: JsonReader): OrderModel {
        var result: OrderModel? = null
        // Each property read clears its bit; any bit still set is filled by the default-args constructor.
        var mask0 = -1
        var fee: Int? = 0
        var type: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fee = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fee", "fee", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // The mask goes from -1 to -2 after fee and to -4 after type, and -4 equals 3.inv(). The
        // casts hold because a bit is only cleared after a non-null read.
        result = if (mask0 == 3.inv()) {
            OrderModel(fee = fee as Int, type = type as Int)
        } else {
            val localConstructor = constructorRef ?: OrderModel::class.java.getDeclaredConstructor(
                Int::class.java, Int::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(fee, type, mask0, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: OrderModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("fee")
        intAdapter.toJson(writer, value.fee)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 32 is the length of "GeneratedJsonAdapter(OrderModel)".
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("OrderModel").append(')')
        }
    }
}
