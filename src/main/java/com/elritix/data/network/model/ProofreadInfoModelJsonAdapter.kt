/*
 * Reads and writes ProofreadInfoModel as a JSON object with nine snake_case keys. fromJson stores
 * each matched key in a local and clears that key's bit in a mask. Once the object ends, it calls
 * the primary constructor if all nine keys were seen. Otherwise it calls the Kotlin defaults
 * constructor, found by reflection, which uses the mask to choose which properties take their
 * declared defaults. That constructor is looked up the first time it is needed and kept in
 * constructorRef for later calls. toJson always writes all nine keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class ProofreadInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ProofreadInfoModel>() {
    /**
     * Volatile, so a constructor stored by one thread is seen by other threads. If two threads
     * find it empty at the same time, each looks it up and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ProofreadInfoModel>? = null

    /**
     * Positions 0 to 8 in this list are both the branch numbers in fromJson and the bit numbers
     * cleared in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("create_time", "id", "is_vote",
            "proofread_content", "status", "user_avatar", "user_id", "user_nick", "vote_num")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "createTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "proofreadContent")

    override fun fromJson(reader: JsonReader): ProofreadInfoModel {
        // Primitive locals start at zero and strings at null only so that there is a value to pass
        // for an absent field. The defaults constructor ignores any value whose mask bit is still
        // set.
        var createTime: Long? = 0L
        var id: Int? = 0
        var isVote: Int? = 0
        var proofreadContent: String? = null
        var status: Int? = 0
        var userAvatar: String? = null
        var userId: Int? = 0
        var userNick: String? = null
        var voteNum: Int? = 0
        // A cleared bit marks a field that was read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
                            "create_time", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // An explicit JSON null throws even though the property has a default. Only a
                    // missing key falls back to the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    isVote = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVote", "is_vote",
                            reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    proofreadContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "proofreadContent", "proofread_content", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                            reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    userAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAvatar",
                            "user_avatar", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
                            reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    userNick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNick",
                            "user_nick", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    voteNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteNum", "vote_num",
                            reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with its low nine bits cleared, one bit per key. For example, if only
        // id and status arrive, bits 1 and 4 are cleared, mask0 is 0xffffffed, and the else branch
        // runs.
        if (mask0 == 0xfffffe00.toInt()) {
            // Every field was present, so the primary constructor can be called directly.
            return ProofreadInfoModel(
                    createTime = createTime as Long,
                    id = id as Int,
                    isVote = isVote as Int,
                    proofreadContent = proofreadContent as String,
                    status = status as Int,
                    userAvatar = userAvatar as String,
                    userId = userId as Int,
                    userNick = userNick as String,
                    voteNum = voteNum as Int
            )
        } else {
            // Some fields are absent: the synthetic defaults constructor fills them in.
            val localConstructor: Constructor<ProofreadInfoModel> = this.constructorRef
                    ?: ProofreadInfoModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the order of the declared parameter types: the nine property
            // values, then the mask, whose set bits select defaults, then null for the marker.
            // With a mask of 0xffffffed, id and status keep their read values and the other seven
            // properties are defaulted.
            return localConstructor.newInstance(createTime, id, isVote, proofreadContent, status, userAvatar,
                    userId, userNick, voteNum, mask0, null)
        }
    }

    /**
     * Every property is written, including those equal to their defaults, so a round trip keeps
     * all nine keys.
     */
    override fun toJson(writer: JsonWriter, value: ProofreadInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("create_time")
        longAdapter.toJson(writer, value.createTime)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("is_vote")
        intAdapter.toJson(writer, value.isVote)
        writer.name("proofread_content")
        stringAdapter.toJson(writer, value.proofreadContent)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value.userAvatar)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("user_nick")
        stringAdapter.toJson(writer, value.userNick)
        writer.name("vote_num")
        intAdapter.toJson(writer, value.voteNum)
        writer.endObject()
    }

    /**
     * The capacity of 40 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 18 for "ProofreadInfoModel" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ProofreadInfoModel").append(')')
    }
}
