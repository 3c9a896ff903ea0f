/*
 * Converts WalletDetailsModel to and from a JSON object with snake_case keys, using Moshi adapters
 * for the Int, String and Long values. fromJson reads keys in any order and records each key it
 * reads as a cleared bit in mask0. If all eight keys were read, it calls the primary constructor.
 * Otherwise it calls a reflective default-argument constructor, cached in constructorRef, which
 * fills in the absent values. toJson always writes all eight keys in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletDetailsModelJsonAdapter(moshi: Moshi) : JsonAdapter<WalletDetailsModel>() {
    /**
     * The key order fixes the index that selectName returns and the bit that key clears: index n
     * clears bit n, so id is bit 0 and title is bit 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "user_id",
        "target_id",
        "gold_num",
        "cash_num",
        "timeline",
        "client_time",
        "title"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "goldNum"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "clientTime"
    )

    /**
     * Looked up on the first partial object and reused after that; with no lock, concurrent first
     * calls may each look it up, and volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<WalletDetailsModel>? = null
    override fun fromJson(reader: JsonReader): WalletDetailsModel {
        // These zero and null starting values are placeholders: a field that was not read keeps
        // its mask bit set, so the default-argument constructor ignores the value passed and uses
        // the declared default.
        var id: Int? = 0
        var userId: Int? = 0
        var targetId: Int? = 0
        var goldNum: String? = null
        var cashNum: String? = null
        var timeline: Int? = 0
        var clientTime: Long? = 0L
        var title: String? = null
        // All 32 bits start set, and each field read clears only its own bit, so bits 8 to 31 stay
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with an explicit JSON null throws here instead of
                    // falling back to a default; a repeated key keeps its last value.
                    id = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "userId",
                            "user_id", reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    targetId = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "targetId",
                            "target_id", reader
                        )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    goldNum = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "goldNum",
                            "gold_num", reader
                        )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    cashNum = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "cashNum",
                            "cash_num", reader
                        )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    timeline = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "timeline",
                            "timeline", reader
                        )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    clientTime = longAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "clientTime",
                            "client_time", reader
                        )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "title",
                            "title", reader
                        )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // All eight fields were read: use the primary constructor, otherwise let defaults fill the gaps
        if (mask0 == 0xffffff00.toInt()) {
            // Reached only when bits 0 to 7 were all cleared, so every local went through a
            // throwing null check and none of these casts or !! can fail.
            return WalletDetailsModel(
                id!!,
                userId!!,
                targetId!!,
                goldNum as String,
                cashNum as String,
                timeline!!,
                clientTime!!,
                title as String
            )
        } else {
            // Example: with only id and title present, mask0 ends as 0xffffff7e and bits 1 to 6
            // stay set. The Kotlin default-argument constructor takes the eight values, this Int
            // mask and a marker, so it uses the defaults for user_id through client_time. The
            // trailing null passed below fills the marker.
            val localConstructor: Constructor<WalletDetailsModel> =
                this.constructorRef
                    ?: WalletDetailsModel::class.java.getDeclaredConstructor(
                        Integer.TYPE,
                        Integer.TYPE,
                        Integer.TYPE, String::class.java, String::class.java,
                        Integer.TYPE,
                        java.lang.Long.TYPE,
                        String::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            return localConstructor.newInstance(
                id, userId, targetId, goldNum, cashNum, timeline, clientTime,
                title, mask0,
                null
            )
        }
    }

    /**
     * A null value throws because this adapter never writes JSON null; callers wrap it with
     * nullSafe() for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: WalletDetailsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)

        writer.name("target_id")
        intAdapter.toJson(writer, value_.targetId)

        writer.name("gold_num")
        stringAdapter.toJson(writer, value_.goldNum)

        writer.name("cash_num")
        stringAdapter.toJson(writer, value_.cashNum)

        writer.name("timeline")
        intAdapter.toJson(writer, value_.timeline)

        writer.name("client_time")
        longAdapter.toJson(writer, value_.clientTime)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WalletDetailsModel)"
    }
}
