/*
 * Converts CheckNewBookModel to and from a JSON object with seven snake_case keys, using Boolean,
 * Long, Int and String adapters taken once from the Moshi instance. fromJson accepts the keys in
 * any order and records in a bit mask which of the seven constructor parameters it saw. It then
 * calls the constructor directly, or reflectively calls the defaults constructor with that mask.
 * toJson always writes all seven keys, and the reflectively found constructor is cached for later
 * calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class CheckNewBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<CheckNewBookModel>() {
    /**
     * selectName returns the index of the matched key in this list, so this order must match the
     * when branches 0 to 6 in fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_new_book",
        "new_book_limit_time", "vote_number", "fuzzy_vote_number", "reward_num",
        "fuzzy_reward_num", "book_month_ticket")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "isNewBook")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "time")

    /**
     * One intAdapter serves both vote_number and reward_num, and one stringAdapter serves all
     * three string keys; the name passed is only the first property that uses each.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "voteNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "fuzzyVoteNumber")

    /**
     * Capacity 39 is exactly the length of the text built here.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CheckNewBookModel").append(')') }

    override fun fromJson(reader: JsonReader): CheckNewBookModel {
        // Bit i stands for the i-th constructor parameter; starting from -1 every bit is set, and
        // reading a key clears its bit, so absent keys stay marked and their placeholder values
        // below are replaced by the class defaults.
        var _flag_0 = -1
        var isNewBook: Boolean? = false
        var time: Long? = 0L
        var voteNumber: Int? = 0
        var fuzzyVoteNumber: String? = null
        var rewardNum: Int? = 0
        var fuzzyRewardNum: String? = null
        var bookMonthTicket: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws through Util.unexpectedNull instead of keeping the
                // placeholder, and every branch below does the same.
                0 -> {
                    // is_new_book
                    isNewBook = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewBook",
                            "is_new_book", reader)
                    // Clears bit 0, and later branches clear bits 1 to 6; a repeated key just
                    // overwrites the value and clears the same bit again.
                    _flag_0 = _flag_0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // new_book_limit_time
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                            "new_book_limit_time", reader)
                    _flag_0 = _flag_0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // vote_number
                    voteNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteNumber",
                            "vote_number", reader)
                    _flag_0 = _flag_0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // fuzzy_vote_number
                    fuzzyVoteNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fuzzyVoteNumber",
                            "fuzzy_vote_number", reader)
                    _flag_0 = _flag_0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // reward_num
                    rewardNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardNum",
                            "reward_num", reader)
                    _flag_0 = _flag_0 and 0xffffffef.toInt()
                }
                5 -> {
                    // fuzzy_reward_num
                    fuzzyRewardNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fuzzyRewardNum",
                            "fuzzy_reward_num", reader)
                    _flag_0 = _flag_0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // book_month_ticket
                    bookMonthTicket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookMonthTicket",
                            "book_month_ticket", reader)
                    _flag_0 = _flag_0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to leave the reader at the next
                    // key, so unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with bits 0 to 6 cleared, which means all seven keys were read.
        // Example: if reward_num is missing, bit 4 stays set, the mask is 0xffffff90 and the else
        // branch runs.
        if (_flag_0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return CheckNewBookModel(isNewBook!!, time!!, voteNumber!!, fuzzyVoteNumber!!,
                    rewardNum!!, fuzzyRewardNum!!, bookMonthTicket!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CheckNewBookModel> = this.constructorRef ?: CheckNewBookModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments are the seven values, then the mask telling which positions take defaults,
            // then null for the marker parameter.
            return localConstructor.newInstance(isNewBook, time, voteNumber, fuzzyVoteNumber,
                    rewardNum, fuzzyRewardNum, bookMonthTicket, _flag_0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CheckNewBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call in options order, even when a value equals a default.
        writer.beginObject()
        writer.name("is_new_book")
        booleanAdapter.toJson(writer, value.isNewBook)
        writer.name("new_book_limit_time")
        longAdapter.toJson(writer, value.time)
        writer.name("vote_number")
        intAdapter.toJson(writer, value.voteNumber)
        writer.name("fuzzy_vote_number")
        stringAdapter.toJson(writer, value.fuzzyVoteNumber)
        writer.name("reward_num")
        intAdapter.toJson(writer, value.rewardNum)
        writer.name("fuzzy_reward_num")
        stringAdapter.toJson(writer, value.fuzzyRewardNum)
        writer.name("book_month_ticket")
        stringAdapter.toJson(writer, value.bookMonthTicket)
        writer.endObject()
    }

    /**
     * Filled by the first call that needs defaults; volatile makes the cached reference visible to
     * other threads, and concurrent first calls may each look it up, with the last write kept.
     */
    @Volatile
    private var constructorRef: Constructor<CheckNewBookModel>? = null
}
