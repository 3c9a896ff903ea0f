/*
 * Converts DailyRewardsModel to and from JSON with Moshi using the same presence-mask scheme: each
 * key read clears a bit, and any key left unread sends construction through a cached reflective
 * constructor that applies Kotlin defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyRewardsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyRewardsModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("reward", "premium_name")

    /**
     * One string adapter serves both properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reward")

    @Volatile
    private var constructorRef: Constructor<DailyRewardsModel>? = null

    override fun fromJson(reader: JsonReader): DailyRewardsModel {
        var reward: String? = null
        var premiumName: String? = null

        // With two keys, reading both leaves 0xfffffffc; an object with only reward leaves -2, and
        // premium_name then defaults to an empty string.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either key throws instead of falling back to the default.
                    reward = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    premiumName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumName", "premium_name", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffc.toInt()) {
            return DailyRewardsModel(
                reward = reward as String,
                premiumName = premiumName as String
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in their defaults from the mask.
            val localConstructor: Constructor<DailyRewardsModel> = this.constructorRef ?:
                DailyRewardsModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // A set mask bit selects the default for its missing key; the final null fills the
            // marker parameter.
            return localConstructor.newInstance(reward, premiumName, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DailyRewardsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, even when they hold the empty defaults.
        writer.beginObject()
        writer.name("reward")
        this.stringAdapter.toJson(writer, value_.reward)
        writer.name("premium_name")
        this.stringAdapter.toJson(writer, value_.premiumName)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) { append("GeneratedJsonAdapter(DailyRewardsModel)") }
    }
}
