/*
 * Converts between JSON objects and UserFeedModel using Moshi, mapping twelve snake_case keys to
 * the model's constructor arguments. fromJson reads keys in any order against one shared Options
 * table and sends each matched key to a delegate adapter chosen by value type. It records in a bit
 * mask which properties arrived, and that mask then picks either the plain constructor or a
 * defaulting constructor found by reflection and cached in constructorRef. toJson writes all
 * twelve keys back in a fixed order using the same delegates.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserFeedModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserFeedModel>() {
    /**
     * Key order here sets the index selectName returns, so it fixes the branch numbers and mask
     * bits in fromJson: the key at index n clears bit 1 shl n. Adding or reordering a key means
     * changing the branches and masks together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "feed_id",
        "user_id",
        "user_nick",
        "user_avatar",
        "feed_content",
        "feed_pubtime",
        "feed_timeseconds",
        "feed_type",
        "feed_type_content",
        "feed_images",
        "reply_num",
        "has_new_reply"
    )

    /**
     * One delegate per value type is shared by every property of that type (feedId, userId,
     * feedType and replyNum all use this one), so the property name passed here does not limit
     * which fields it reads.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "feedId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userNick")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "feedTimeSeconds")

    /**
     * Built from a parameterized List<String> type so that each element goes through a String
     * adapter rather than being read as a raw list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "feedImages")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasNewReply")

    @Volatile
    private var constructorRef: Constructor<UserFeedModel>? = null

    override fun fromJson(reader: JsonReader): UserFeedModel {
        // Primitives start at placeholder values and objects at null; for keys absent from the
        // JSON these placeholders are passed as they are, and the mask tells the constructor which
        // ones to replace.
        var feedId: Int? = 0
        var userId: Int? = 0
        var userNick: String? = null
        var userAvatar: String? = null
        var feedContent: String? = null
        var feedPubtime: String? = null
        var feedTimeSeconds: Long? = 0L
        var feedType: Int? = 0
        var feedTypeContent: String? = null
        var feedImages: List<String>? = null
        var replyNum: Int? = 0
        var hasNewReply: Boolean? = false

        // A set bit marks a property that was not read and takes its default value.
        var mask = -1
        reader.beginObject()
        // Keys may come in any order; a repeated key overwrites the earlier value, and its mask
        // bit is simply cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name not in options is dropped together with its whole value, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    feedId = intAdapter.fromJson(reader)
                    // A key that is present but reads as null is an error, unlike an absent key,
                    // which only leaves its mask bit set.
                    if (feedId == null) {
                        throw Util.unexpectedNull("feedId", "feed_id", reader)
                    }

                    mask = mask and 0x0000_0001.inv()
                }

                1 -> {
                    userId = intAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "user_id", reader)
                    }

                    mask = mask and 0x0000_0002.inv()
                }

                2 -> {
                    userNick = stringAdapter.fromJson(reader)
                    if (userNick == null) {
                        throw Util.unexpectedNull("userNick", "user_nick", reader)
                    }

                    mask = mask and 0x0000_0004.inv()
                }

                3 -> {
                    userAvatar = stringAdapter.fromJson(reader)
                    if (userAvatar == null) {
                        throw Util.unexpectedNull("userAvatar", "user_avatar", reader)
                    }

                    mask = mask and 0x0000_0008.inv()
                }

                4 -> {
                    feedContent = stringAdapter.fromJson(reader)
                    if (feedContent == null) {
                        throw Util.unexpectedNull("feedContent", "feed_content", reader)
                    }

                    mask = mask and 0x0000_0010.inv()
                }

                5 -> {
                    feedPubtime = stringAdapter.fromJson(reader)
                    if (feedPubtime == null) {
                        throw Util.unexpectedNull("feedPubtime", "feed_pubtime", reader)
                    }

                    mask = mask and 0x0000_0020.inv()
                }

                6 -> {
                    feedTimeSeconds = longAdapter.fromJson(reader)
                    if (feedTimeSeconds == null) {
                        throw Util.unexpectedNull(
                            "feedTimeSeconds",
                            "feed_timeseconds",
                            reader
                        )
                    }

                    mask = mask and 0x0000_0040.inv()
                }

                7 -> {
                    feedType = intAdapter.fromJson(reader)
                    if (feedType == null) {
                        throw Util.unexpectedNull("feedType", "feed_type", reader)
                    }

                    mask = mask and 0x0000_0080.inv()
                }

                8 -> {
                    feedTypeContent = stringAdapter.fromJson(reader)
                    if (feedTypeContent == null) {
                        throw Util.unexpectedNull(
                            "feedTypeContent",
                            "feed_type_content",
                            reader
                        )
                    }

                    mask = mask and 0x0000_0100.inv()
                }

                9 -> {
                    feedImages = listOfStringAdapter.fromJson(reader)
                    if (feedImages == null) {
                        throw Util.unexpectedNull("feedImages", "feed_images", reader)
                    }

                    mask = mask and 0x0000_0200.inv()
                }

                10 -> {
                    replyNum = intAdapter.fromJson(reader)
                    if (replyNum == null) {
                        throw Util.unexpectedNull("replyNum", "reply_num", reader)
                    }

                    mask = mask and 0x0000_0400.inv()
                }

                11 -> {
                    hasNewReply = booleanAdapter.fromJson(reader)
                    if (hasNewReply == null) {
                        throw Util.unexpectedNull("hasNewReply", "has_new_reply", reader)
                    }

                    mask = mask and 0x0000_0800.inv()
                }
            }
        }
        reader.endObject()

        // All twelve low bits clear (0xFFFFF000) means every key was read, so the direct
        // constructor runs without reflection. With only feed_id and user_id present, the mask is
        // 0xFFFFFFFC, bits 2 to 11 stay set, and the else branch is taken.
        return if (mask == 0xffff_f000.toInt()) {
            UserFeedModel(
                feedId!!,
                userId!!,
                userNick!!,
                userAvatar!!,
                feedContent!!,
                feedPubtime!!,
                feedTimeSeconds!!,
                feedType!!,
                feedTypeContent!!,
                feedImages!!,
                replyNum!!,
                hasNewReply!!
            )
        } else {
            // Synthetic constructor that fills in defaults for the properties flagged in the mask.
            val constructor = constructorRef ?: UserFeedModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The arguments follow the parameter types looked up above: the twelve values, then
            // the mask for the extra Int parameter, then null for the marker parameter.
            constructor.newInstance(
                feedId,
                userId,
                userNick,
                userAvatar,
                feedContent,
                feedPubtime,
                feedTimeSeconds,
                feedType,
                feedTypeContent,
                feedImages,
                replyNum,
                hasNewReply,
                mask,
                null
            )
        }
    }

    override fun toString(): String {
        // 35 is only the builder's initial capacity; the result is always the same fixed text.
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("UserFeedModel").append(')')
            .toString()
    }

    override fun toJson(writer: JsonWriter, value_: UserFeedModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every property is written, defaults included, in the same key order as options, so the
        // output always holds all twelve keys.
        writer.beginObject()
        writer.name("feed_id")
        intAdapter.toJson(writer, value_.feedId)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("user_nick")
        stringAdapter.toJson(writer, value_.userNick)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value_.userAvatar)
        writer.name("feed_content")
        stringAdapter.toJson(writer, value_.feedContent)
        writer.name("feed_pubtime")
        stringAdapter.toJson(writer, value_.feedPubtime)
        writer.name("feed_timeseconds")
        longAdapter.toJson(writer, value_.feedTimeSeconds)
        writer.name("feed_type")
        intAdapter.toJson(writer, value_.feedType)
        writer.name("feed_type_content")
        stringAdapter.toJson(writer, value_.feedTypeContent)
        writer.name("feed_images")
        listOfStringAdapter.toJson(writer, value_.feedImages)
        writer.name("reply_num")
        intAdapter.toJson(writer, value_.replyNum)
        writer.name("has_new_reply")
        booleanAdapter.toJson(writer, value_.hasNewReply)
        writer.endObject()
    }
}
