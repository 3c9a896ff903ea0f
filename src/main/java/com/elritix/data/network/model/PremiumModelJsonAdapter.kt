/*
 * Reads and writes PremiumModel as a JSON object without reflection. The options table fixes an
 * index for each key, and fromJson matches each incoming name to that index. It stores the value
 * in a local seeded with the model's default and builds the model once the object closes. toJson
 * writes all eleven keys in the same order, handing each value to one of three shared adapters
 * taken from the Moshi instance at construction.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PremiumModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PremiumModel>() {
    /**
     * Order matters: selectName returns a name's position in this list, and the when branches in
     * fromJson expect index 0 to be id through index 10 to be book_name, so inserting a key here
     * shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "premium_coin",
            "premium_remain", "premium_create", "premium_end", "type", "status", "desc", "action_name",
            "action", "book_name")

    /**
     * Shared by the four Int properties: id, coin, remain and status.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * Shared by createTime and endTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "createTime")

    /**
     * Shared by the five String properties: type, desc, buttonText, action and bookName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    override fun toString(): String = "GeneratedJsonAdapter(${"PremiumModel"})"

    /**
     * Keys may arrive in any order and any of them may be missing; a missing key leaves its local
     * at the default, so an empty object {} yields a model of zeros and empty strings.
     */
    override fun fromJson(reader: JsonReader): PremiumModel {
        var id: Int = 0
        var coin: Int = 0
        var remain: Int = 0
        var createTime: Long = 0L
        var endTime: Long = 0L
        var type: String = ""
        var status: Int = 0
        var desc: String = ""
        var buttonText: String = ""
        var action: String = ""
        var bookName: String = ""
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 when the name is not in the
            // table.
            when (reader.selectName(options)) {
                // A key that is present but whose adapter returns null is rejected rather than
                // falling back to the default, and the error names both the Kotlin property and
                // the JSON key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // If a key appears twice, the later value wins, because each branch just reassigns
                // its local.
                1 -> coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "premium_coin",
                        reader)
                2 -> remain = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remain",
                        "premium_remain", reader)
                3 -> createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createTime", "premium_create", reader)
                4 -> endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                        "premium_end", reader)
                5 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                6 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                7 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                8 -> buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "buttonText", "action_name", reader)
                9 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                        "action", reader)
                10 -> bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookName", "book_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipName drops the unknown key and skipValue drops
                    // its whole value, nested objects or arrays included, so the next loop turn
                    // starts at a name.
                    reader.skipValue()
                }
            }
        }
        // The model is built only after the closing brace is consumed, so it never sees a
        // half-read object.
        reader.endObject()
        return PremiumModel(
            id = id,
            coin = coin,
            remain = remain,
            createTime = createTime,
            endTime = endTime,
            type = type,
            status = status,
            desc = desc,
            buttonText = buttonText,
            action = action,
            bookName = bookName
        )
    }

    /**
     * Every key is written, even when it holds a default, so feeding the output back through
     * fromJson gives the same field values.
     */
    override fun toJson(writer: JsonWriter, value_: PremiumModel?) {
        // A null model cannot be written as an object; wrapping this adapter with nullSafe()
        // writes a JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("premium_coin")
        intAdapter.toJson(writer, value_.coin)
        writer.name("premium_remain")
        intAdapter.toJson(writer, value_.remain)
        writer.name("premium_create")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("premium_end")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("action_name")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.endObject()
    }
}
