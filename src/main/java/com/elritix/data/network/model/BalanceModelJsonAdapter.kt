/*
 * Decodes and encodes BalanceModel with Moshi, mapping seven integer JSON keys to its properties.
 * fromJson matches each name against the options table, keeps the value in a local and records in
 * a bit mask which properties were present. If all seven appear it calls the primary constructor;
 * otherwise it calls a default-argument constructor found by reflection. toJson always writes all
 * seven keys in one fixed order. The cached constructor is the only mutable state shared between
 * calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BalanceModelJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceModel>() {
    /**
     * selectName returns a name's index in this list, or -1 for any other name; index i picks
     * branch i below and clears bit i of the mask, so this order must match both.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("coin", "premium", "dedicated_premium", "gold_total", "gold_remain", "cash_total",
        "cash_remain")
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "coin")

    @Volatile
    private var constructorRef: Constructor<BalanceModel>? = null

    override fun fromJson(reader: JsonReader): BalanceModel {
        // These zeros are placeholders: a missing property keeps its mask bit set, so the
        // constructor applies BalanceModel's own default instead of this value.
        var coin: Int? = 0
        var premium: Int? = 0
        var dedicatedPremium: Int? = 0
        var goldTotal: Int? = 0
        var goldRemain: Int? = 0
        var cashTotal: Int? = 0
        var cashRemain: Int? = 0
        // Each cleared bit marks a property read from JSON; the others take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here rather than becoming 0; a repeated key overwrites the
                    // earlier value and clears the same bit again.
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    premium = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    goldTotal = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("goldTotal", "gold_total", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    goldRemain = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("goldRemain", "gold_remain", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    cashTotal = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("cashTotal", "cash_total", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    cashRemain = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("cashRemain", "cash_remain", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has only the low seven bits cleared, which means every key was read, so the
        // plain constructor needs no defaults.
        if (mask0 == 0xffffff80.toInt()) {
            return BalanceModel(
                    coin = coin as Int,
                    premium = premium as Int,
                    dedicatedPremium = dedicatedPremium as Int,
                    goldTotal = goldTotal as Int,
                    goldRemain = goldRemain as Int,
                    cashTotal = cashTotal as Int,
                    cashRemain = cashRemain as Int
            )
        } else {
            // Example: with only coin and gold_total present the mask is 0xfffffff6, so bits 1, 2,
            // 4, 5 and 6 tell this constructor to use defaults for premium, dedicatedPremium,
            // goldRemain, cashTotal and cashRemain; its eight int parameters are the seven
            // properties followed by the mask.
            val localConstructor: Constructor<BalanceModel> = this.constructorRef ?:
                    BalanceModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    coin,
                    premium,
                    dedicatedPremium,
                    goldTotal,
                    goldRemain,
                    cashTotal,
                    cashRemain,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BalanceModel?) {
        // Nulls are rejected here; wrapping the adapter with nullSafe() handles them before this
        // method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("coin")
        intAdapter.toJson(writer, value.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("gold_total")
        intAdapter.toJson(writer, value.goldTotal)
        writer.name("gold_remain")
        intAdapter.toJson(writer, value.goldRemain)
        writer.name("cash_total")
        intAdapter.toJson(writer, value.cashTotal)
        writer.name("cash_remain")
        intAdapter.toJson(writer, value.cashRemain)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact length: 21 characters of prefix, 12 of the name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("BalanceModel").append(')')
        }
}
