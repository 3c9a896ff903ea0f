/*
 * Converts FanRanksListModel to and from a JSON object with the keys list, reward_num and
 * fuzzy_reward_num. fromJson reads each known key through a list, Int or String adapter and clears
 * that key's bit in a mask. If all three keys appear, the constructor is called directly.
 * Otherwise a cached reflected constructor lets the model's declared defaults fill the gaps.
 * toJson writes all three keys back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FanRanksListModelJsonAdapter(moshi: Moshi) : JsonAdapter<FanRanksListModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("list", "reward_num", "fuzzy_reward_num")

    /**
     * Built with Types.newParameterizedType so that Moshi knows the element type and reads each
     * element with the BookRewardModel adapter.
     */
    private val listOfBookRewardModelAdapter: JsonAdapter<List<BookRewardModel>> =
        moshi.adapter<List<BookRewardModel>>(
            Types.newParameterizedType(List::class.java, BookRewardModel::class.java),
            emptySet(),
            "list"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType, emptySet(),
        "rewardNum"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "fuzzyRewardNum"
    )

    @Volatile
    private var constructorRef: Constructor<FanRanksListModel>? =
        null

    override fun toString(): String = "GeneratedJsonAdapter(FanRanksListModel)"

    override fun fromJson(reader: JsonReader): FanRanksListModel {
        // list and fuzzyRewardNum start null and rewardNum starts at 0. These values reach the
        // model only when their key was read, because a set mask bit selects the default instead.
        var list: List<BookRewardModel>? = null
        var rewardNum: Int? = 0
        var fuzzyRewardNum: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    list = listOfBookRewardModelAdapter.fromJson(reader)
                    // An explicit null in JSON throws here instead of falling back to the default
                    // empty list; only an absent key gets the default.
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    rewardNum = intAdapter.fromJson(reader)
                    if (rewardNum == null) {
                        throw Util.unexpectedNull(
                            "rewardNum", "reward_num",
                            reader
                        )
                    }
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    fuzzyRewardNum = stringAdapter.fromJson(reader)
                    if (fuzzyRewardNum == null) {
                        throw Util.unexpectedNull(
                            "fuzzyRewardNum", "fuzzy_reward_num",
                            reader
                        )
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 were all cleared. Example: an object holding only "list"
        // clears bit 0, giving 0xfffffffe, so bits 1 and 2 stay set and the defaults give
        // rewardNum 0 and fuzzyRewardNum an empty string.
        return if (mask == 0xfffffff8.toInt()) {
            FanRanksListModel(list!!, rewardNum!!, fuzzyRewardNum!!)
        } else {
            // The lookup runs at most once before it is stored in constructorRef. Its parameters
            // are the three property types, the int mask and the marker type.
            val localConstructor: Constructor<FanRanksListModel> =
                this.constructorRef ?: FanRanksListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            localConstructor.newInstance(list, rewardNum, fuzzyRewardNum, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FanRanksListModel?) {
        // Writing a null model throws; wrap the adapter with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookRewardModelAdapter.toJson(writer, value.list)
        writer.name("reward_num")
        intAdapter.toJson(writer, value.rewardNum)
        writer.name("fuzzy_reward_num")
        stringAdapter.toJson(writer, value.fuzzyRewardNum)
        writer.endObject()
    }
}
