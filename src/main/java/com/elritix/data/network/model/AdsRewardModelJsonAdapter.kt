/*
 * Reads and writes AdsRewardModel as a JSON object with one key, reward, whose value goes through
 * an Int adapter from the Moshi instance. A one-bit mask records whether reward appeared. If it
 * did, the primary constructor is called; otherwise a default-argument constructor, found by
 * reflection and cached in a volatile field, supplies the default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdsRewardModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsRewardModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reward")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "reward")

    @Volatile
    private var constructorRef: Constructor<AdsRewardModel>? = null

    override fun fromJson(reader: JsonReader): AdsRewardModel {
        var reward: Int? = 0
        // Bit 0 is cleared once reward is read, so -1 means absent and -2 means present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for reward throws instead of yielding the default 0.
                    reward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly.
        if (mask0 == -2) {
            return AdsRewardModel(reward!!)
        }
        val localConstructor: Constructor<AdsRewardModel>? = constructorRef
        if (localConstructor == null) {
            val constructorRef =
            AdsRewardModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
            // Example: an empty object {} leaves mask0 at -1, so this call passes -1 and the
            // constructor applies the default of 0 for reward.
            return constructorRef.newInstance(reward, mask0, null)
        }
        return localConstructor.newInstance(reward, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AdsRewardModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward")
        intAdapter.toJson(writer, value_.reward)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdsRewardModel)"
    }
}
