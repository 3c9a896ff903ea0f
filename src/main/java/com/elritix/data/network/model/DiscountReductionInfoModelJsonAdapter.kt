/*
 * Converts between DiscountReductionInfoModel and a JSON object holding three integer totals and a
 * data array. The integers share one Int adapter, and the array goes to a Moshi list adapter for
 * DiscountReductionInfoDetailModel elements. fromJson tracks which keys appeared in a bit mask,
 * and that mask chooses between the primary constructor and the reflective defaults constructor.
 * toJson writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscountReductionInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscountReductionInfoModel>() {
    /**
     * The indexes that selectName returns follow this order: 0 is total_reduction_coin, 1 is
     * total_reduction_chapter, 2 is total and 3 is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_reduction_coin", "total_reduction_chapter", "total",
        "data")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "totalReductionCoin")
    /**
     * The element type comes from a parameterized List type, so each array entry is decoded by
     * whatever adapter Moshi supplies for DiscountReductionInfoDetailModel.
     */
    private val listOfDiscountReductionInfoDetailModelAdapter:
            JsonAdapter<List<DiscountReductionInfoDetailModel>> =
        moshi.adapter(Types.newParameterizedType(List::
            class.java, DiscountReductionInfoDetailModel::class.java),
            emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<DiscountReductionInfoModel>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("DiscountReductionInfoModel")
            append(')') }

    override fun fromJson(reader: JsonReader): DiscountReductionInfoModel {
        var totalReductionCoin: Int? = null
        var totalReductionChapter: Int? = null
        var total: Int? = null
        var data_: List<DiscountReductionInfoDetailModel>? = null
        // Bits 1, 2, 4 and 8 stand for the four fields in options order, and reading a key clears
        // its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    totalReductionCoin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalReductionCoin",
                        "total_reduction_coin", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    totalReductionChapter = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalReductionChapter",
                        "total_reduction_chapter", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    // A JSON null for data throws here; it does not fall back to the empty-list
                    // default.
                    data_ = listOfDiscountReductionInfoDetailModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, which only happens when all four keys were
        // present.
        return if (mask0 == -16) {
            DiscountReductionInfoModel(
                totalReductionCoin = totalReductionCoin as Int,
                totalReductionChapter = totalReductionChapter as Int,
                total = total as Int,
                data = data_ as List<DiscountReductionInfoDetailModel>)
        } else {
            // The parameter types match the synthetic constructor: the four fields, then the Int
            // mask, then the marker. If they did not match, getDeclaredConstructor would throw
            // NoSuchMethodException. The result is stored in the volatile field, so concurrent
            // first calls at worst repeat the lookup.
            val constructorRef = constructorRef ?:
                DiscountReductionInfoModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Util
                    .DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it}
            // When the data key was absent, data_ is null here, but bit 8 is still set, so the
            // defaults constructor substitutes listOf(). For example, a body with only total gives
            // mask0 = -1 & ~4 = -5, and the other three fields take their defaults.
            constructorRef.newInstance(
                if (totalReductionCoin != null) totalReductionCoin else 0,
                if (totalReductionChapter != null) totalReductionChapter else 0,
                if (total != null) total else 0,
                data_,
                mask0,
                /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DiscountReductionInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, including fields that were defaulted on read, so a missing input
        // key comes back out with its default value.
        writer.beginObject()
        writer.name("total_reduction_coin")
        intAdapter.toJson(writer, value_.totalReductionCoin)
        writer.name("total_reduction_chapter")
        intAdapter.toJson(writer, value_.totalReductionChapter)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("data")
        listOfDiscountReductionInfoDetailModelAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
