/*
 * Converts between JSON objects and FeedDetailModel by reading the "reply" and "user_feed" keys
 * through Moshi adapters for FeedDetailReplyModel and UserFeedModel. fromJson collects both values
 * along with a bitmask of which keys appeared. When both keys appeared it calls the constructor
 * directly; otherwise it goes through a cached reflective Kotlin defaults constructor. toJson
 * always writes both keys, including nulls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<FeedDetailModel>() {

    /**
     * Caches the defaults constructor so the reflective lookup normally runs once; volatile makes
     * the cached reference visible across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FeedDetailModel>? = null

    private val options = JsonReader.Options.of(
        "reply",
        "user_feed"
    )

    private val nullableFeedDetailReplyModelAdapter =
        moshi.adapter<FeedDetailReplyModel?>(
            FeedDetailReplyModel::class.java,
            emptySet(),
            "reply"
        )

    private val nullableUserFeedModelAdapter = moshi.adapter<UserFeedModel?>(
        UserFeedModel::class.java,
        emptySet(),
        "userFeed"
    )

    override fun fromJson(reader: JsonReader): FeedDetailModel {
        reader.beginObject()
        var reply: FeedDetailReplyModel? = null
        var userFeed: UserFeedModel? = null
        // A cleared bit marks a property read from the JSON; set bits fall back to the constructor default.
        var mask = -1
        while (reader.hasNext()) {
            // selectName gives the index into options, or -1 for an unlisted key, whose value is
            // then skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    reply = nullableFeedDetailReplyModelAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    userFeed = nullableUserFeedModelAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present and the read values,
        // including explicit JSON nulls, go straight to the constructor.
        if (mask == -4) {
            return FeedDetailModel(
                reply = reply,
                userFeed = userFeed
            )
        }
        val localConstructor = constructorRef ?: FeedDetailModel::class.java.getDeclaredConstructor(
            FeedDetailReplyModel::class.java,
            UserFeedModel::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask tells the defaults constructor which arguments to replace. For example, if only
        // "reply" was present, mask is -2, and the set bit 1 makes userFeed take its default; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(reply, userFeed, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: FeedDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reply")
        nullableFeedDetailReplyModelAdapter.toJson(writer, value.reply)
        writer.name("user_feed")
        nullableUserFeedModelAdapter.toJson(writer, value.userFeed)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FeedDetailModel").append(')')
    }
}
