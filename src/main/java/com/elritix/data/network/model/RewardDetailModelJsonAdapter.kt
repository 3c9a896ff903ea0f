/*
 * Converts RewardDetailModel to and from JSON for Moshi. fromJson walks the object key by key,
 * reads each known value through a shared per-type adapter, and records which of the seven
 * properties arrived in a bitmask. That mask picks either the plain constructor or the Kotlin
 * defaults constructor, which is found by reflection and then cached. toJson writes all seven keys
 * in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardDetailModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RewardDetailModel>() {
    /**
     * Key order here fixes the indices selectName returns, so when branches 0 to 6 and mask bits 1
     * to 0x40 must stay in step with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "cost_time", "cost_coin", "cost_premium", "book_id", "book_name", "prize_desc"
        )

    /**
     * This one Int adapter reads and writes all four Int properties, not only id.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "costTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    @Volatile
    private var constructorRef: Constructor<RewardDetailModel>? = null

    override fun fromJson(reader: JsonReader): RewardDetailModel {
        // A property that is never read is passed to the defaults constructor with its mask bit
        // still set, so the declared default replaces this initial value.
        var id: Int? = 0
        var costTime: Long? = 0L
        var costCoin: Int? = 0
        var costPremium: Int? = 0
        var bookId: Int? = 0
        var bookName: String? = null
        var prizeDesc: String? = null
        // Each cleared bit marks a parameter that was read; set bits fall back to their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives a known key's index in options, or -1 for any other key, whose name
            // and value are then both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key throws through Util.unexpectedNull, naming both the
                    // property and the key; a repeated key just overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    // Clearing bit 0 marks id as supplied; each later branch clears the next bit,
                    // from 2 up to 0x40.
                    mask = mask and 1.inv()
                }
                1 -> {
                    costTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "costTime", "cost_time", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    costCoin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "costCoin", "cost_coin", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    costPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "costPremium", "cost_premium", reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId", "book_id", reader
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookName", "book_name", reader
                    )
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    prizeDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prizeDesc", "prize_desc", reader
                    )
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low seven bits cleared is -128, so this branch runs only when all seven keys
        // were read and no default is needed.
        return if (mask == -128) {
            @Suppress("UNCHECKED_CAST")
            RewardDetailModel(
                id = id as Int,
                costTime = costTime as Long,
                costCoin = costCoin as Int,
                costPremium = costPremium as Int,
                bookId = bookId as Int,
                bookName = bookName as String,
                prizeDesc = prizeDesc as String
            )
        } else {
            val localConstructor: Constructor<RewardDetailModel>? = constructorRef
            // The signature is the seven property types plus an Int mask and a
            // DefaultConstructorMarker, matching the synthetic constructor Kotlin emits for
            // parameters with defaults.
            val constructor: Constructor<RewardDetailModel> = if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                val newConstructor: Constructor<RewardDetailModel> =
                    RewardDetailModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = newConstructor
                newConstructor
            } else {
                localConstructor
            }
            // Example: input {"id":5,"book_name":"x"} gives mask -1 & ~1 & ~0x20 = -34, so
            // costTime, costCoin, costPremium, bookId and prizeDesc take their declared defaults;
            // the marker argument is null.
            constructor.newInstance(
                id, costTime, costCoin, costPremium, bookId, bookName, prizeDesc, mask, null
            )
        }
    }

    /**
     * A null model throws instead of being written as JSON null; otherwise every property is
     * written, defaults included, in the same key order that options uses.
     */
    override fun toJson(writer: JsonWriter, value_: RewardDetailModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("cost_time")
        longAdapter.toJson(writer, value_.costTime)
        writer.name("cost_coin")
        intAdapter.toJson(writer, value_.costCoin)
        writer.name("cost_premium")
        intAdapter.toJson(writer, value_.costPremium)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("prize_desc")
        stringAdapter.toJson(writer, value_.prizeDesc)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RewardDetailModel)"
}
