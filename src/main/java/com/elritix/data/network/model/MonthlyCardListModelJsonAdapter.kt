/*
 * Converts MonthlyCardListModel to and from a JSON object with 26 snake_case keys. It uses Moshi
 * adapters for String, Int, Float, Boolean and Long that are looked up once in the constructor and
 * shared by every property of that type. fromJson accepts the keys in any order and records which
 * ones it saw in a bitmask. It then builds the model with the full constructor or, when any key
 * was absent, through Kotlin's synthetic defaults constructor, which it finds by reflection and
 * caches in a volatile field. toJson writes all 26 keys in the same order as the reader's options
 * list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as AdapterSupport
import java.lang.reflect.Constructor

/**
 * Generated code
 */
class MonthlyCardListModelJsonAdapter(moshi: Moshi) : JsonAdapter<MonthlyCardListModel>() {
    /**
     * Each name's position in this list is both the index selectName returns and the bit in mask0
     * that fromJson clears for that key, so product_id is index and bit 0 and badge_color is 25.
     * Inserting or reordering a name means changing the matching when branch, its mask constant
     * and the constructor argument order together.
     */
    private val options = JsonReader.Options.of(
            "product_id",
            "mark",
            "currency",
            "order_type",
            "card_type",
            "price",
            "order_fee",
            "coin",
            "premium",
            "receive_premium",
            "days",
            "title",
            "title_background_color",
            "title_font_color",
            "envelope_color",
            "expired",
            "status",
            "activity_text",
            "daily_receive_paypal",
            "is_activity",
            "expiry_time",
            "current_time",
            "daily_receive",
            "buy_url",
            "badge_text",
            "badge_color"
    )

    /**
     * One adapter serves all twelve String keys, nine Int keys, two Float keys, one Boolean key
     * and two Long keys. The name argument is a single property's name and plays no part in which
     * key a value is read from.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "orderType")

    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "price")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isActivity")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "expiryTime")

    /**
     * Filled lazily the first time a payload lacks a key, so the reflective lookup runs at most
     * once per adapter in the single-threaded case. Concurrent callers may each look it up, and
     * the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<MonthlyCardListModel>? = null

    override fun fromJson(reader: JsonReader): MonthlyCardListModel {
        // All 32 bits start set. A set bit among the low 26 tells the defaults constructor to
        // ignore the passed argument and use the parameter's declared default. Each key read
        // clears its own bit.
        var mask0 = -1
        var id: String? = null
        var mark: String? = null
        var currency: String? = null
        // Primitive-typed parameters start at 0, 0f, false or 0L rather than null because
        // reflectively passing null for a primitive parameter makes newInstance throw. These
        // values are only placeholders when the key is absent, since the set mask bit makes the
        // constructor discard them.
        var orderType: Int? = 0
        var cardType: Int? = 0
        var price: Float? = 0f
        var orderFee: Float? = 0f
        var coin: Int? = 0
        var premium: Int? = 0
        var receivePremium: Int? = 0
        var days: Int? = 0
        var title: String? = null
        var titleBackgroundColor: String? = null
        var titleFontColor: String? = null
        var envelopeColor: String? = null
        var expired: Int? = 0
        var status: String? = null
        var activityText: String? = null
        var dailyReceivePaypal: Int? = 0
        var isActivity: Boolean? = false
        var expiryTime: Long? = 0L
        var currentTime: Long? = 0L
        var dailyReceive: Int? = 0
        var buyUrl: String? = null
        var badgeText: String? = null
        var badgeColor: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options without allocating a String where it
            // can and returns -1 for any name not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // unknown keys never derail the loop.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any key throws Moshi's unexpected-null error
                    // naming both the Kotlin property and the JSON key. If a key appears twice,
                    // the later value overwrites the earlier one and the bit simply stays cleared.
                    id = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("id",
                            "product_id", reader)

                    // Example: -1 and 0xfffffffe clears only bit 0, leaving 0xfffffffe. Every
                    // later branch clears one more bit, 1 shl index.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    mark = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("mark", "mark", reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("currency",
                            "currency", reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    orderType = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("orderType",
                            "order_type", reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    cardType = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("cardType",
                            "card_type", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    price = floatAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("price",
                            "price", reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    orderFee = floatAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("orderFee",
                            "order_fee", reader)

                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    coin = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("coin", "coin", reader)
                    // coin is index 7, so its constant 0xffffff7f is every bit except 0x80.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    premium = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("premium", "premium", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    receivePremium = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("receivePremium",
                            "receive_premium", reader)

                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    days = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("days",
                            "days", reader)

                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    title = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("title",
                            "title", reader)

                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    titleBackgroundColor =
                            stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("titleBackgroundColor",
                                    "title_background_color", reader)

                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    titleFontColor = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("titleFontColor",
                            "title_font_color", reader)

                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    envelopeColor = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("envelopeColor",
                            "envelope_color", reader)

                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    expired = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("expired", "expired",
                            reader)

                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    status = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("status", "status",
                            reader)

                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    activityText = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("activityText",
                            "activity_text", reader)

                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    dailyReceivePaypal =
                            intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("dailyReceivePaypal",
                                    "daily_receive_paypal", reader)

                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    isActivity = booleanAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("isActivity",
                            "is_activity", reader)

                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("expiryTime",
                            "expiry_time", reader)

                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    currentTime = longAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("currentTime",
                            "current_time", reader)

                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    dailyReceive = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("dailyReceive",
                            "daily_receive", reader)

                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    buyUrl = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("buyUrl", "buy_url",
                            reader)

                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("badgeText",
                            "badge_text", reader)

                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    badgeColor =
                            stringAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("badgeColor", "badge_color",
                                    reader)

                    // badge_color clears bit 25, the highest one used. Bits 26 to 31 are never
                    // cleared and remain set in every result.
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
            }
        }
        // endObject throws if the object has not been fully consumed, so a truncated payload fails
        // here rather than producing a model.
        reader.endObject()
        // 0xfc000000 is the mask left when all 26 low bits were cleared, meaning every key was
        // present and non-null, so the casts and !! below cannot fail. Example: a payload with
        // only product_id and price gives 0xffffffde, which does not match and takes the
        // reflective branch with bits 1 to 4 and 6 to 25 still set. The adapter has no
        // missing-property check, so any subset of keys reaches one of these two branches.
        return if (mask0 == 0xfc000000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MonthlyCardListModel(id as String, mark as String, currency as String, orderType!!, cardType!!, price!!,
                    orderFee!!, coin!!, premium!!, receivePremium!!, days!!, title as String,
                    titleBackgroundColor as String, titleFontColor as String, envelopeColor as String, expired!!, status as String,
                    activityText as String, dailyReceivePaypal!!, isActivity!!, expiryTime!!,
                    currentTime!!, dailyReceive!!, buyUrl as String, badgeText as String, badgeColor as String)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MonthlyCardListModel> = this.constructorRef ?:
            MonthlyCardListModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The parameter list must mirror the model's constructor exactly: 26 property
                // types in order, then the Int mask, then the DefaultConstructorMarker class. Any
                // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
                this.constructorRef = it
            }
            // The last two arguments are the mask, whose set bits select declared defaults, and
            // null for the DefaultConstructorMarker slot, which only distinguishes this synthetic
            // signature.
            localConstructor.newInstance(
                    id,
                    mark,
                    currency,
                    orderType,
                    cardType,
                    price,
                    orderFee,
                    coin,
                    premium,
                    receivePremium,
                    days,
                    title,
                    titleBackgroundColor,
                    titleFontColor,
                    envelopeColor,
                    expired,
                    status,
                    activityText,
                    dailyReceivePaypal,
                    isActivity,
                    expiryTime,
                    currentTime,
                    dailyReceive,
                    buyUrl,
                    badgeText,
                    badgeColor,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MonthlyCardListModel?) {
        // A null model is rejected rather than written as JSON null. Callers that need null must
        // wrap the adapter with nullSafe, as the message says.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every property is written unconditionally in options order, so output always has all 26
        // keys even when they hold values equal to the model's defaults.
        writer.name("product_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("mark")
        stringAdapter.toJson(writer, value.mark)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("order_type")
        intAdapter.toJson(writer, value.orderType)
        writer.name("card_type")
        intAdapter.toJson(writer, value.cardType)
        writer.name("price")
        floatAdapter.toJson(writer, value.price)
        writer.name("order_fee")
        floatAdapter.toJson(writer, value.orderFee)
        writer.name("coin")
        intAdapter.toJson(writer, value.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("receive_premium")
        intAdapter.toJson(writer, value.receivePremium)
        writer.name("days")
        intAdapter.toJson(writer, value.days)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("title_background_color")
        stringAdapter.toJson(writer, value.titleBackgroundColor)
        writer.name("title_font_color")
        stringAdapter.toJson(writer, value.titleFontColor)
        writer.name("envelope_color")
        stringAdapter.toJson(writer, value.envelopeColor)
        writer.name("expired")
        intAdapter.toJson(writer, value.expired)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("activity_text")
        stringAdapter.toJson(writer, value.activityText)
        writer.name("daily_receive_paypal")
        intAdapter.toJson(writer, value.dailyReceivePaypal)
        writer.name("is_activity")
        booleanAdapter.toJson(writer, value.isActivity)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value.expiryTime)
        writer.name("current_time")
        longAdapter.toJson(writer, value.currentTime)
        writer.name("daily_receive")
        intAdapter.toJson(writer, value.dailyReceive)
        writer.name("buy_url")
        stringAdapter.toJson(writer, value.buyUrl)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.endObject()
    }

    /**
     * 42 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 20 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MonthlyCardListModel").append(')')
    }
}
