/*
 * Converts between a JSON object and RetainChargeInfoModel with Moshi, covering fifteen JSON keys.
 * fromJson reads the keys in any order into nullable locals and clears one bit of a mask for each
 * property it finds. If every key was seen, it calls the primary constructor; otherwise it calls a
 * default-arguments constructor looked up by reflection. toJson writes every property back under
 * the same keys in a fixed order. The options list, the when branch numbers and the mask bits
 * share one ordering (position i is bit 1 shl i), so all three must change together.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RetainChargeInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<RetainChargeInfoModel>() {
    /**
     * Key names in index order. selectName returns the matching index, which fromJson uses as both
     * the branch number and the bit position, and returns -1 for any name not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("badge_color", "badge_text",
            "coin_num", "id", "name", "original_price", "premium", "premium_num", "priceValue",
            "prize", "currency", "to_stay_recharge_id", "original_coin_num", "original_premium_num",
            "original_vip_premium_num")

    /**
     * This one adapter reads and writes all seven String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "badgeColor")

    /**
     * This one adapter reads and writes all eight Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "coinNum")

    /**
     * Holds the default-arguments constructor, filled on first use. Being volatile, a cached
     * reference written by one thread is seen by others, and a race between threads at worst
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RetainChargeInfoModel>? = null

    /**
     * A key given as JSON null throws through Util.unexpectedNull. An absent key only leaves its
     * bit set, so the model's default applies. A key repeated in the object keeps its last value.
     */
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): RetainChargeInfoModel {
        var badgeColor: String? = null
        var badgeText: String? = null
        // The Int locals start at 0 rather than null because they are passed to primitive int
        // parameters through newInstance, which rejects null for a primitive. When a bit is left
        // set, the constructor ignores the passed value.
        var coinNum: Int? = 0
        var id: String? = null
        var name: String? = null
        var originalPrice: Int? = 0
        var premium: String? = null
        var premiumNum: Int? = 0
        var priceValue: Int? = 0
        var prize: String? = null
        var currencyCode: String? = null
        var retainId: Int? = 0
        var originalCoin: Int? = 0
        var originalPremium: Int? = 0
        var originalVipPremium: Int? = 0
        // Each cleared bit marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    badgeColor = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("badgeColor", "badge_color", reader)
                    // Index 0 clears bit 0x1, and in general index i clears 1 shl i. After all
                    // fifteen keys are read, bits 0 to 14 are zero.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    badgeText = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    coinNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("coinNum", "coin_num", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    originalPrice = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("originalPrice", "original_price", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    premium = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    premiumNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("premiumNum", "premium_num", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    priceValue = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceValue", "priceValue", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    prize = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("prize", "prize", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("currencyCode", "currency", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    retainId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("retainId", "to_stay_recharge_id", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    originalCoin = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("originalCoin", "original_coin_num", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    originalPremium = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("originalPremium", "original_premium_num", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    originalVipPremium = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("originalVipPremium",
                                    "original_vip_premium_num", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All 15 properties were present: call the primary constructor directly.
        if (mask0 == 0xffff8000.toInt()) {
            // Starting from -1 with bits 0 to 14 cleared gives 0xffff8000. Each cleared bit means
            // its branch stored a non-null value, so none of these casts can fail.
            return RetainChargeInfoModel(
                    badgeColor = badgeColor as String,
                    badgeText = badgeText as String,
                    coinNum = coinNum as Int,
                    id = id as String,
                    name = name as String,
                    originalPrice = originalPrice as Int,
                    premium = premium as String,
                    premiumNum = premiumNum as Int,
                    priceValue = priceValue as Int,
                    prize = prize as String,
                    currencyCode = currencyCode as String,
                    retainId = retainId as Int,
                    originalCoin = originalCoin as Int,
                    originalPremium = originalPremium as Int,
                    originalVipPremium = originalVipPremium as Int)
        } else {
            // Some properties are missing: use the synthetic constructor that fills in defaults.
            val localConstructor: Constructor<RetainChargeInfoModel> = this.constructorRef
                    ?: RetainChargeInfoModel::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, String::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The parameter types in the lookup are the fifteen property types, then the mask int,
            // then the marker type. If they do not match the model's constructor,
            // getDeclaredConstructor throws NoSuchMethodException. For each parameter whose bit is
            // still set, the Kotlin-generated constructor uses the declared default. Example: JSON
            // lacking only "prize" leaves mask0 at 0xffff8200.toInt(), so prize gets its default
            // and the null local is ignored. The trailing null fills the marker slot.
            return localConstructor.newInstance(badgeColor, badgeText, coinNum, id, name,
                    originalPrice, premium, premiumNum, priceValue, prize, currencyCode, retainId,
                    originalCoin, originalPremium, originalVipPremium, mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Writes all fifteen keys every time, including those that hold default values. Passing a null
     * model throws NullPointerException instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RetainChargeInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The write order is fixed here but does not need to match any reading order, because
        // fromJson accepts keys in any order.
        writer.name("badge_color")
        stringAdapter.toJson(writer, value_.badgeColor)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("coin_num")
        intAdapter.toJson(writer, value_.coinNum)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("original_price")
        intAdapter.toJson(writer, value_.originalPrice)
        writer.name("premium")
        stringAdapter.toJson(writer, value_.premium)
        writer.name("premium_num")
        intAdapter.toJson(writer, value_.premiumNum)
        writer.name("priceValue")
        intAdapter.toJson(writer, value_.priceValue)
        writer.name("prize")
        stringAdapter.toJson(writer, value_.prize)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("to_stay_recharge_id")
        intAdapter.toJson(writer, value_.retainId)
        writer.name("original_coin_num")
        intAdapter.toJson(writer, value_.originalCoin)
        writer.name("original_premium_num")
        intAdapter.toJson(writer, value_.originalPremium)
        writer.name("original_vip_premium_num")
        intAdapter.toJson(writer, value_.originalVipPremium)
        writer.endObject()
    }

    /**
     * This is the text shown when the adapter itself is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RetainChargeInfoModel)"
}
