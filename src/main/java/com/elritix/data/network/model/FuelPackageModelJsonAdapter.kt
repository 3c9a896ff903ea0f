/*
 * Converts between JSON objects and FuelPackageModel, mapping the keys expired, desc,
 * daily_receive and status onto its four properties. fromJson accepts the keys in any order and
 * records in a bitmask which ones arrived. It then calls the plain constructor if all four are
 * present, or else the Kotlin defaults constructor, which is looked up by reflection once and
 * cached. toJson always writes all four keys, and a key present in the input with a JSON null
 * value fails the read.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * {@link JsonAdapter} for {@link FuelPackageModel}.
 */
public class FuelPackageModelJsonAdapter(moshi: Moshi) : JsonAdapter<FuelPackageModel>() {
    /**
     * The order of these keys fixes the index that selectName returns: 0 expired, 1 desc, 2
     * daily_receive, 3 status, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expired", "desc",
            "daily_receive", "status")

    /**
     * One Int adapter serves both expired and daily_receive; the last argument only names the
     * field in Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expired")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "desc")

    /**
     * Holds the defaults constructor after its first reflective lookup; volatile so that a value
     * stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<FuelPackageModel>? = null

    /**
     * The capacity is the exact output length: 21 characters of prefix, 16 of type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FuelPackageModel").append(')') }

    override fun fromJson(reader: JsonReader): FuelPackageModel {
        var expired: Int? = 0
        var desc: String? = null
        var dailyReceive: Int? = 0
        var status: String? = null
        // A set bit i means property i has not been read yet; starting at -1 marks all four as
        // missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    expired = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expired",
                            "expired", reader)
                    // Clearing bit 0 records that expired came from the JSON; if the key appears
                    // twice, the later value overwrites the earlier one.
                    mask0 = mask0 and (mask0 and 0x00000001.inv())
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                            "desc", reader)
                    mask0 = mask0 and (mask0 and 0x00000002.inv())
                }
                2 -> {
                    dailyReceive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "dailyReceive", "daily_receive", reader)
                    mask0 = mask0 and (mask0 and 0x00000004.inv())
                }
                3 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and (mask0 and 0x00000008.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xfffffff0 exactly when all four low bits are cleared. For example, a body
        // with only expired and desc leaves 0xfffffffc, so bits 2 and 3 tell the defaults
        // constructor to use its own values for dailyReceive and status and to ignore the 0 and
        // null placeholders.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FuelPackageModel(
                    expired = expired as Int,
                            desc = desc as String,
                            dailyReceive = dailyReceive as Int,
                            status = status as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FuelPackageModel> = this.constructorRef ?:
                    FuelPackageModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // Arguments follow the looked-up signature: the four values, then the mask, then null
            // for the marker parameter.
            localConstructor.newInstance(
                expired,
                            desc,
                            dailyReceive,
                            status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FuelPackageModel?) {
        // Null is rejected rather than written as JSON null; callers who need null output must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every call emits all four keys in this fixed order, under their JSON names rather than
        // the Kotlin property names.
        writer.beginObject()
        writer.name("expired")
        intAdapter.toJson(writer, value_.expired)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("daily_receive")
        intAdapter.toJson(writer, value_.dailyReceive)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
