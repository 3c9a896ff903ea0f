/*
 * Maps VipDailyRewardsModel to and from a JSON object with the keys reward, premium_name,
 * has_received and desc. fromJson matches each name against options and decodes the value with the
 * string or boolean adapter. It also clears that property's bit in mask0. toJson writes all four
 * keys in a fixed order. An object with every key is built directly; a partial one is built
 * through a cached reflective constructor that applies the model's defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VipDailyRewardsModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VipDailyRewardsModel>() {
    /**
     * Found by reflection the first time a partial object is read, then reused; it is volatile so
     * other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<VipDailyRewardsModel>? = null

    /**
     * selectName returns an index into this list, so the order here must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reward", "premium_name",
            "has_received", "desc")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "reward")


    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "hasReceived")


    public override fun fromJson(reader: JsonReader): VipDailyRewardsModel {
        var reward: String? = null
        var premiumName: String? = null
        // This is only a placeholder: when has_received is absent, its bit stays set and the
        // constructor's default replaces this false.
        var hasReceived: Boolean = false
        var desc: String? = null
        // Each property read from the JSON clears its bit; set bits tell the constructor to use defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of reaching a non-null property, and a
                    // repeated key simply overwrites the earlier value.
                    reward = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    premiumName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumName", "premium_name", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    hasReceived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasReceived", "has_received", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the four low bits cleared, so every key arrived with a non-null value and
        // the casts below cannot fail.
        if (mask0 == -16) {
            return VipDailyRewardsModel(
                reward = reward as String,
                premiumName = premiumName as String,
                hasReceived = hasReceived,
                desc = desc as String,
            )
        } else {
            // Example: with only reward and desc present, mask0 = -1 & ~1 & ~8 = -10, so
            // premiumName and hasReceived take their defaults.
            val localConstructor: Constructor<VipDailyRewardsModel> = this.constructorRef
                ?: VipDailyRewardsModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(reward, premiumName, hasReceived, desc, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: VipDailyRewardsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward")
        stringAdapter.toJson(writer, value_.reward)
        writer.name("premium_name")
        stringAdapter.toJson(writer, value_.premiumName)
        writer.name("has_received")
        booleanAdapter.toJson(writer, value_.hasReceived)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.endObject()
    }

    /**
     * The capacity of 42 equals the result's length: 21 prefix characters, 20 for the model name
     * and one closing parenthesis.
     */
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("VipDailyRewardsModel").append(')')
        }
}
