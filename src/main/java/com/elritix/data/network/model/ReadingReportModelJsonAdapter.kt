/*
 * Reads and writes ReadingReportModel as a JSON object with five snake_case keys, each value
 * handled by a Moshi adapter fetched once at construction. fromJson records in a bit mask which
 * keys it saw. When all five appear, it calls the primary constructor; otherwise it passes the
 * mask to a reflectively found constructor so the missing values take defaults. toJson always
 * writes all five keys in the same fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingReportModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingReportModel>() {

    /**
     * selectName returns a key's index in this list, so the order must match the when branches in
     * fromJson: next_time is 0 and finish_ids is 4.
     */
    private val options = JsonReader.Options.of("next_time", "premium", "message", "new_remind", "finish_ids")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "nextTime")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "premium")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "message")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "newRemind")
    private val listAdapter =
        moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "finishIds")

    /**
     * Caches the reflective constructor lookup; if two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<ReadingReportModel>? = null

    override fun fromJson(reader: JsonReader): ReadingReportModel {
        var nextTime = 0L
        var premium = 0
        var message: String? = null
        var newRemind = false
        var finishIds: List<Int>? = null

        // Starts with every bit set, and bit i is cleared when the key at index i is read, so any
        // bit still set marks a value missing from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to a default;
                    // only a missing key leaves the bit set.
                    nextTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextTime", "next_time", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "premium", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    newRemind = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newRemind", "new_remind", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    finishIds = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finishIds", "finish_ids", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the payload do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key was read and null-checked,
        // so the casts below cannot fail.
        return if (mask == -32) {
            @Suppress("UNCHECKED_CAST")
            ReadingReportModel(nextTime, premium, message as String, newRemind, finishIds as List<Int>)
        } else {
            // Example: a payload with only next_time and message leaves the mask at -6 (bits 1, 3
            // and 4 set), so premium, newRemind and finishIds take defaults. The lookup takes the
            // five fields, the int mask and the marker type.
            val localConstructor = constructorRef ?: ReadingReportModel::class.java.getDeclaredConstructor(
                Long::class.java,
                Int::class.java,
                String::class.java,
                Boolean::class.java,
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Unread locals still hold placeholders, and the trailing null fills the marker slot.
            localConstructor.newInstance(nextTime, premium, message, newRemind, finishIds, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ReadingReportModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next_time")
        longAdapter.toJson(writer, value.nextTime)
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("new_remind")
        booleanAdapter.toJson(writer, value.newRemind)
        writer.name("finish_ids")
        listAdapter.toJson(writer, value.finishIds)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ReadingReportModel)"
    }
}
