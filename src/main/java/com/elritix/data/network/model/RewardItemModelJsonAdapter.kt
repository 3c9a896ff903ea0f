/*
 * Converts RewardItemModel to and from JSON for Moshi. fromJson reads the five known keys through
 * a shared Int adapter and a shared String adapter, and tracks which keys arrived in a bitmask.
 * That mask chooses between the plain constructor and the cached Kotlin defaults constructor.
 * toJson writes all five keys in order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RewardItemModel>() {
    /**
     * Index order here must match when branches 0 to 4 and mask bits 1 to 0x10.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("prize_id", "desc", "value", "coin_name", "img")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "prize_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    @Volatile
    private var constructorRef: Constructor<RewardItemModel>? = null

    override fun fromJson(reader: JsonReader): RewardItemModel {
        // Properties that are never read reach the defaults constructor with their mask bit set,
        // so the declared default replaces the local's initial value.
        var prizeId: Int? = 0
        var desc: String? = null
        var value_: Int? = 0
        var coinName: String? = null
        var img: String? = null
        // Each cleared bit marks a parameter that was read; set bits fall back to their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped by name and value; a null for a known key
            // throws through Util.unexpectedNull, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    prizeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prize_id", "prize_id", reader
                    )
                    // Each branch clears one bit, from bit 0 for prize_id through bit 0x10 for
                    // img.
                    mask = mask and 1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc", "desc", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__", "value", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    coinName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coin_name", "coin_name", reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "img", "img", reader
                    )
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low five bits cleared is -32, so the plain constructor is used only when all
        // five keys were read.
        return if (mask == -32) {
            @Suppress("UNCHECKED_CAST")
            RewardItemModel(
                prizeId = prizeId as Int,
                desc = desc as String,
                value = value_ as Int,
                coinName = coinName as String,
                img = img as String
            )
        } else {
            val localConstructor: Constructor<RewardItemModel>? = constructorRef
            // Reflection runs only while the cached reference is null; the signature adds an Int
            // mask and a DefaultConstructorMarker to the five property types, matching Kotlin's
            // synthetic defaults constructor.
            val constructor: Constructor<RewardItemModel> = if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                val newConstructor: Constructor<RewardItemModel> =
                    RewardItemModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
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
            // Example: input {"prize_id":7,"img":"a"} gives mask -1 & ~1 & ~0x10 = -18, so desc,
            // value and coinName take their defaults.
            constructor.newInstance(prizeId, desc, value_, coinName, img, mask, null)
        }
    }

    /**
     * A null model throws instead of being written as JSON null; every property is written,
     * including ones equal to their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: RewardItemModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("prize_id")
        intAdapter.toJson(writer, value_.prizeId)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("coin_name")
        stringAdapter.toJson(writer, value_.coinName)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RewardItemModel)"
}
