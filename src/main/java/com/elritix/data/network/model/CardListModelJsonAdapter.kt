/*
 * Converts CardListModel to and from a JSON object with Moshi. fromJson reads keys in any order,
 * records in a bitmask which of the eight properties it saw, and then builds the object one of two
 * ways: the plain constructor when all eight were present, or a cached reflective defaults
 * constructor when any were absent. toJson always writes all eight keys in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardListModel>() {
    /**
     * Key order here fixes the index selectName returns, which must match the when branches in
     * fromJson and the bit each branch clears; reordering one without the other misassigns values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("daily_receive", "product_id",
        "expired", "card_type", "title", "desc", "status", "remain_days")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "dailyReceive")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "productId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expired")

    /**
     * Cached lookup of the defaults constructor; threads racing on first use each look it up and
     * store the same constructor, so the only cost is a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CardListModel>? = null

    override fun fromJson(reader: JsonReader): CardListModel {
        // Bit i stays set while property i (in options order) is unread; -1 starts with all 32
        // bits set, and each branch clears only its own bit.
        var mask0 = -1
        // Primitive slots start at 0 rather than null because the reflective call passes them to
        // int and long parameters, which cannot take null; the value is ignored while its bit
        // stays set.
        var dailyReceive: Int? = 0
        var productId: String? = null
        var expired: Long? = 0L
        var cardType: Int? = 0
        var title: String? = null
        var desc: String? = null
        var status: String? = null
        var remainDays: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of falling back to the default; a repeated key
                    // overwrites the earlier value and clears the same bit again.
                    dailyReceive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dailyReceive",
                            "daily_receive", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    expired = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expired", "expired", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    cardType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType", "card_type", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    remainDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainDays",
                            "remain_days", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the low eight bits are used, so reading all eight keys gives 0xffffff00. Example:
        // JSON with just title and status clears bits 4 and 6, leaving 0xffffffaf, so the else
        // branch runs and the other six take their defaults.
        return if (mask0 == 0xffffff00.toInt()) {
            CardListModel(
                 dailyReceive = dailyReceive!!,
                 productId = productId!!,
                 expired = expired!!,
                 cardType = cardType!!,
                 title = title!!,
                 desc = desc!!,
                 status = status!!,
                 remainDays = remainDays!!
            )
        } else {
            // The defaults constructor takes the eight values, then the mask as an int, then a
            // marker passed as null; each set bit makes it use that property's declared default.
            val localConstructor = this.constructorRef ?: CardListModel::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, Long::class.java, Int::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                dailyReceive,
                productId,
                expired,
                cardType,
                title,
                desc,
                status,
                remainDays,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws; callers must wrap this adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: CardListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("daily_receive")
        intAdapter.toJson(writer, value.dailyReceive)
        writer.name("product_id")
        stringAdapter.toJson(writer, value.productId)
        writer.name("expired")
        longAdapter.toJson(writer, value.expired)
        writer.name("card_type")
        intAdapter.toJson(writer, value.cardType)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("remain_days")
        intAdapter.toJson(writer, value.remainDays)
        writer.endObject()
    }

    /**
     * The buffer size 35 equals the length of GeneratedJsonAdapter(CardListModel).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CardListModel").append(')')
    }
}
