/*
 * Converts ExchangeCashLogDetailModel to and from a JSON object with ten snake_case keys. fromJson
 * walks the object's keys and stores each known value in a local variable. It records which keys
 * appeared by clearing one bit per key in mask0. If every key appeared, it calls the plain
 * constructor. Otherwise it passes the values and mask0 to the Kotlin defaults constructor, found
 * by reflection once and kept in constructorRef, so that absent properties take their declared
 * defaults. toJson writes all ten keys back in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ExchangeCashLogDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExchangeCashLogDetailModel>() {
    /**
     * Index n in this list is what selectName returns for that key, and it is also the mask bit
     * that fromJson clears for it, so reordering these names would break the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "channel",
        "cash", "timeline", "complete_time", "status", "status_text", "type_text", "channel_text")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Uses the primitive long type to match completeTime's non-null Long.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "completeTime")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "statusText")

    @Volatile
    private var constructorRef: Constructor<ExchangeCashLogDetailModel>? = null

    override fun fromJson(reader: JsonReader): ExchangeCashLogDetailModel? {
        // Bit n is cleared when the key at options index n is read. The constants -2, -3, -5 and
        // so on up to -513 are ~1, ~2, ~4 and so on up to ~512, which covers bits 0 to 9.
        var mask0 = -1
        // These initial zeros and nulls are only placeholders for absent keys; the defaults
        // constructor ignores any argument whose mask bit is still set.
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
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key throws through Util.unexpectedNull, which names both
                    // the property and the JSON key; the property does not fall back to its
                    // default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "user_id", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    channel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
                        "channel", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    cash = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cash", "cash",
                        reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    timeline = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeline",
                        "timeline", reader)
                    mask0 = mask0 and -17
                }
                5 -> {
                    completeTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("completeTime", "complete_time", reader)
                    mask0 = mask0 and -33
                }
                6 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    mask0 = mask0 and -65
                }
                7 -> {
                    statusText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("statusText", "status_text", reader)
                    mask0 = mask0 and -129
                }
                8 -> {
                    typeText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("typeText", "type_text", reader)
                    mask0 = mask0 and -257
                }
                9 -> {
                    channelText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("channelText", "channel_text", reader)
                    mask0 = mask0 and -513
                }
            }
        }
        reader.endObject()
        // -1024 has exactly its low ten bits clear, meaning all ten keys were read. Example: a
        // body with only id and cash gives -1 and -2 and -9 = -10, so the other eight properties
        // take their defaults through the reflected path.
        return if (mask0 == -1024) {
            ExchangeCashLogDetailModel(
                id = id as Int,
                userId = userId as Int,
                channel = channel as Int,
                cash = cash as Int,
                timeline = timeline as Int,
                completeTime = completeTime as Long,
                status = status as Int,
                statusText = statusText as String,
                typeText = typeText as String,
                channelText = channelText as String
            )
        } else {
            // The parameter types mirror the ten properties in declaration order, followed by the
            // Int mask and the marker class. Any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val constructorRef = constructorRef ?:
                ExchangeCashLogDetailModel::class.java.getDeclaredConstructor(Int::class.java,
                    Int::class.java, Int::class.java, Int::class.java, Int::class.java,
                    Long::class.java, Int::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructorRef.newInstance(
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
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every property, including those equal to their defaults, so the output always has all
     * ten keys.
     */
    override fun toJson(writer: JsonWriter, value_: ExchangeCashLogDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("channel")
        intAdapter.toJson(writer, value_.channel)
        writer.name("cash")
        intAdapter.toJson(writer, value_.cash)
        writer.name("timeline")
        intAdapter.toJson(writer, value_.timeline)
        writer.name("complete_time")
        longAdapter.toJson(writer, value_.completeTime)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("status_text")
        stringAdapter.toJson(writer, value_.statusText)
        writer.name("type_text")
        stringAdapter.toJson(writer, value_.typeText)
        writer.name("channel_text")
        stringAdapter.toJson(writer, value_.channelText)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("ExchangeCashLogDetailModel")
            append(')')
        }
}
