/*
 * Reads and writes the JSON object for ExchangeCashLogModel with Moshi, mapping snake_case keys
 * onto the model's ten properties. fromJson walks the object key by key. For each key it uses the
 * options table to pick a field, reads the value through the Int, Long or String adapter and
 * clears that field's bit in a mask. When every bit is cleared the primary constructor is called
 * directly. Otherwise a reflected defaults constructor, cached in constructorRef, fills the
 * missing properties. toJson writes all ten keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ExchangeCashLogModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeCashLogModel>() {
    /**
     * A key's position here is both the index selectName returns in fromJson and the mask bit
     * cleared for that field, so reordering these keys means changing the mask constants below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id",
            "user_id",
            "channel",
            "cash",
            "timeline",
            "complete_time",
            "status",
            "status_text",
            "type_text",
            "channel_text")

    /**
     * There is one adapter per type, shared by every field of that type: this one serves the six
     * Int properties, longAdapter serves completeTime and stringAdapter serves the three text
     * properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        emptySet(), "completeTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "statusText")

    /**
     * Caches the reflected defaults constructor. It stays null until the first object with a
     * missing key; if two threads race, both simply repeat the lookup and store an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeCashLogModel>? =
        null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeCashLogModel)"

    override fun fromJson(reader: JsonReader): ExchangeCashLogModel {
        // These starting values are placeholders: a key that never appears leaves its mask bit
        // set, and the defaults constructor then uses the parameter's default instead of the value
        // passed.
        var id: Int? = 0
        var userId: Int? = 0
        var channel: Int? = 0
        var cash: Int? = 0
        var timeline: Int? = 0
        var completeTime: Long? = 0L
        var status: Int? = 0
        var statusText: String? = null
        var typeText: String? = null
        var channelText: String? = null
        // All 32 bits start set, and bit n is cleared when key n of options is read, so the low
        // ten bits record which keys were present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.intAdapter.fromJson(reader)
                    // A JSON null is rejected rather than treated as missing; unexpectedNull
                    // builds an exception naming both the property and the JSON key. If a key
                    // repeats, it is read again and the later value wins.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }

                    // Clears bit 0; each following case clears the next bit, ending with bit 9 for
                    // channel_text.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    userId = this.intAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "user_id", reader)
                    }

                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    channel = this.intAdapter.fromJson(reader)
                    if (channel == null) {
                        throw Util.unexpectedNull("channel", "channel", reader)
                    }

                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    cash = this.intAdapter.fromJson(reader)
                    if (cash == null) {
                        throw Util.unexpectedNull("cash", "cash", reader)
                    }

                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    timeline = this.intAdapter.fromJson(reader)
                    if (timeline == null) {
                        throw Util.unexpectedNull("timeline", "timeline", reader)
                    }

                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    completeTime = this.longAdapter.fromJson(reader)
                    if (completeTime == null) {
                        throw Util.unexpectedNull("completeTime",
                            "complete_time",
                            reader)
                    }

                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    status = this.intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }

                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    statusText = this.stringAdapter.fromJson(reader)
                    if (statusText == null) {
                        throw Util.unexpectedNull("statusText",
                            "status_text",
                            reader)
                    }

                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    typeText = this.stringAdapter.fromJson(reader)
                    if (typeText == null) {
                        throw Util.unexpectedNull("typeText",
                            "type_text",
                            reader)
                    }

                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    channelText = this.stringAdapter.fromJson(reader)
                    if (channelText == null) {
                        throw Util.unexpectedNull("channelText",
                            "channel_text",
                            reader)
                    }

                    mask = mask and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // With all ten keys present the mask is 0xfffffc00 and no reflection is needed. Example:
        // an object lacking only status keeps bit 6 set, giving 0xfffffc40, so the else branch
        // runs.
        return if (mask == 0xfffffc00.toInt()) {
            ExchangeCashLogModel(
                id = id!!,
                userId = userId!!,
                channel = channel!!,
                cash = cash!!,
                timeline = timeline!!,
                completeTime = completeTime!!,
                status = status!!,
                statusText = statusText!!,
                typeText = typeText!!,
                channelText = channelText!!
            )
        } else {
            // Finds Kotlin's synthetic defaults constructor: the ten property types, then an int
            // mask and the marker type that keeps its signature distinct.
            val localConstructor: Constructor<ExchangeCashLogModel> =
                this.constructorRef ?:
                ExchangeCashLogModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Passing the mask makes each parameter whose bit is still set take its declared
            // default; the trailing null fills the marker slot.
            localConstructor.newInstance(
                id,
                userId,
                channel,
                cash,
                timeline,
                completeTime,
                status,
                statusText,
                typeText,
                channelText,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ExchangeCashLogModel?) {
        // This adapter does not handle null itself, so callers writing a nullable model must use
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written unconditionally, in the same order as the options keys, so the
        // output carries all ten keys even when they held defaults.
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("user_id")
        this.intAdapter.toJson(writer, value.userId)
        writer.name("channel")
        this.intAdapter.toJson(writer, value.channel)
        writer.name("cash")
        this.intAdapter.toJson(writer, value.cash)
        writer.name("timeline")
        this.intAdapter.toJson(writer, value.timeline)
        writer.name("complete_time")
        this.longAdapter.toJson(writer, value.completeTime)
        writer.name("status")
        this.intAdapter.toJson(writer, value.status)
        writer.name("status_text")
        this.stringAdapter.toJson(writer, value.statusText)
        writer.name("type_text")
        this.stringAdapter.toJson(writer, value.typeText)
        writer.name("channel_text")
        this.stringAdapter.toJson(writer, value.channelText)
        writer.endObject()
    }
}
