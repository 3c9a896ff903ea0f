/*
 * Reads and writes DiscountRankModel as a JSON object through Moshi, using the same scheme as the
 * product adapter. Each recognised key is decoded by the shared Int or String adapter and clears
 * its bit in a presence mask. If all six bits are cleared, the model is built directly; otherwise
 * the cached defaults constructor builds it. toJson writes all six properties back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscountRankModelJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountRankModel>() {
    /**
     * Index order here fixes the when branches and mask bits in fromJson; all four Int properties
     * share one Int adapter, and 0xffffffc0 is the mask with exactly these six low bits cleared.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reduction_coin",
            "reduction_chapter", "date", "user_id", "site_id", "user_nick")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "reductionCoin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "date")

    @Volatile
    private var constructorRef: Constructor<DiscountRankModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "DiscountRankModel" + ")"

    override fun fromJson(reader: JsonReader): DiscountRankModel {
        // The four Int locals start at 0 because the fallback constructor's matching parameters
        // are primitive ints that cannot take null; a 0 left over for a missing key is replaced by
        // the default its set mask bit selects.
        var reductionCoin: Int? = 0
        var reductionChapter: Int? = 0
        var date: String? = null
        var userId: Int? = 0
        var siteId: Int? = 0
        var userNick: String? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws JsonDataException instead of yielding the
                    // default; only an absent key gets the default.
                    reductionCoin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reductionCoin", "reduction_coin", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    reductionChapter = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reductionChapter", "reduction_chapter", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    siteId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("siteId", "site_id", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    userNick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNick", "user_nick", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                -1 -> {
                    // Unknown keys and their full values are skipped, so extra server fields do
                    // not break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All six properties were present, so the primary constructor can be used directly.
        return if (mask0 == 0xffffffc0.toInt()) {
            DiscountRankModel(reductionCoin as Int,
                    reductionChapter as Int,
                    date as String,
                    userId as Int,
                    siteId as Int,
                    userNick as String)
        } else {
            // For example, an entry lacking only date leaves bit 0x4 set, giving mask0 0xffffffc4,
            // so this path runs and date takes its declared default while the other five keep
            // their decoded values.
            val localConstructor: Constructor<DiscountRankModel>? = this.constructorRef
                    ?: DiscountRankModel::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
                            String::class.java, Int::class.java, Int::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // mask0 and a null DefaultConstructorMarker fill the two trailing parameters of the
            // constructor looked up above.
            localConstructor!!.newInstance(reductionCoin, reductionChapter, date, userId, siteId,
                    userNick, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DiscountRankModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes all six keys in options order, so keys defaulted during reading come back as
        // explicit values.
        writer.name("reduction_coin")
        intAdapter.toJson(writer, value_.reductionCoin)
        writer.name("reduction_chapter")
        intAdapter.toJson(writer, value_.reductionChapter)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("site_id")
        intAdapter.toJson(writer, value_.siteId)
        writer.name("user_nick")
        stringAdapter.toJson(writer, value_.userNick)
        writer.endObject()
    }
}
