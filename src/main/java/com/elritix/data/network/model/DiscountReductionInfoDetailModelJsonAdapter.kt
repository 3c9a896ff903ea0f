/*
 * Converts between DiscountReductionInfoDetailModel and a JSON object with the keys reduction_coin
 * and date, and reads both values through one shared Int adapter. fromJson records which keys it
 * saw in a bit mask. If both keys appeared, it calls the primary constructor. Otherwise it calls
 * the Kotlin defaults constructor, which it looks up by reflection once and then caches. toJson
 * always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscountReductionInfoDetailModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscountReductionInfoDetailModel>() {
    /**
     * selectName returns a key's position in this list, so 0 means reduction_coin and 1 means
     * date. The when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reduction_coin", "date")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "reductionCoin")

    @Volatile
    private var constructorRef: Constructor<DiscountReductionInfoDetailModel>? = null

    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("DiscountReductionInfoDetailModel")
            append(')') }

    override fun fromJson(reader: JsonReader): DiscountReductionInfoDetailModel {
        var reductionCoin: Int? = null
        var date: Int? = null
        // Every bit starts set, and reading a key clears that key's bit. A bit that is still set
        // marks a field that needs its Kotlin default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reductionCoin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reductionCoin", "reduction_coin", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    date = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 1 and 2 cleared, so both keys were read and both locals are non-null.
        return if (mask0 == -4) {
            DiscountReductionInfoDetailModel(
                reductionCoin = reductionCoin as Int,
                date = date as Int)
        } else {
            val constructorRef = constructorRef ?:
                DiscountReductionInfoDetailModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it}
            // The zeros stand in for absent fields, and the defaults constructor swaps in the
            // declared default wherever mask0 still has the bit set. For example, a body with only
            // date leaves mask0 at -1 & ~2 = -3, so reductionCoin takes its default.
            constructorRef.newInstance(
                if (reductionCoin != null) reductionCoin else 0,
                if (date != null) date else 0,
                mask0,
                /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DiscountReductionInfoDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reduction_coin")
        intAdapter.toJson(writer, value_.reductionCoin)
        writer.name("date")
        intAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
