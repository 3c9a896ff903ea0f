/*
 * Reads and writes RewardTopThreeModel as a JSON object with the keys list, reward_num and
 * fuzzy_reward_num. List elements go through whatever adapter Moshi resolves for
 * RewardTopThreeItemModel. fromJson clears one mask bit for each key it reads. A fully cleared
 * mask calls the primary constructor; otherwise a cached reflective constructor applies the
 * defaults declared on RewardTopThreeModel. toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardTopThreeModelJsonAdapter(moshi: Moshi) : JsonAdapter<RewardTopThreeModel>() {

    /**
     * Looked up lazily on the first decode that lacks a key, then reused for later decodes.
     */
    @Volatile
    private var constructorRef: Constructor<RewardTopThreeModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "list",
        "reward_num",
        "fuzzy_reward_num"
    )

    /**
     * Types.newParameterizedType builds List<RewardTopThreeItemModel> so that Moshi can choose an
     * adapter for the element type. A raw List class would lose that information.
     */
    private val listOfRewardTopThreeItemModelAdapter: JsonAdapter<List<RewardTopThreeItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RewardTopThreeItemModel::class.java
            ), emptySet(), "list"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "rewardNum")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fuzzyRewardNum")


    override fun fromJson(reader: JsonReader): RewardTopThreeModel? {
        var list: List<RewardTopThreeItemModel>? = null
        var rewardNum: Int? = 0
        var fuzzyRewardNum: String? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order in options. The value -1 means an unknown key, and both its
            // name and its value are skipped.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "list": null throws rather than becoming the default
                    // emptyList().
                    list =
                        listOfRewardTopThreeItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "list", "list", reader
                        )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    rewardNum =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "rewardNum",
                            "reward_num",
                            reader
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    fuzzyRewardNum =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "fuzzyRewardNum",
                            "fuzzy_reward_num",
                            reader
                        )
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing three bits from -1 gives -8, through -2 and -4. If fuzzy_reward_num is absent,
        // the mask stays at -4 and bit 2 is still set.
        if (mask0 == -8) {
            // All properties were present
            return RewardTopThreeModel(
                list as List<RewardTopThreeItemModel>,
                rewardNum as Int,
                fuzzyRewardNum as String
            )
        }
        // Some properties were absent; the synthetic constructor fills in their defaults
        val localConstructor: Constructor<RewardTopThreeModel> = this.constructorRef
            ?: RewardTopThreeModel::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The parameter types looked up above match the defaults constructor: the three
        // properties, one int mask, then the marker. With mask -4, only fuzzyRewardNum takes its
        // declared default.
        return localConstructor.newInstance(list, rewardNum, fuzzyRewardNum, mask0, null)
    }

    /**
     * A null value throws; wrap this adapter with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RewardTopThreeModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listOfRewardTopThreeItemModelAdapter.toJson(writer, value.list)

        writer.name("reward_num")

        intAdapter.toJson(writer, value.rewardNum)
        writer.name("fuzzy_reward_num")

        stringAdapter.toJson(writer, value.fuzzyRewardNum)

        writer.endObject()
    }


    override fun toString(): String {
        return "GeneratedJsonAdapter(RewardTopThreeModel)"
    }
}
