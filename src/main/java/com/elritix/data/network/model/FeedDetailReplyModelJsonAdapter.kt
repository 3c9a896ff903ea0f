/*
 * Reads and writes FeedDetailReplyModel as a JSON object with five snake_case keys, routing each
 * through a String, Long or List<String> adapter. fromJson rejects explicit nulls and records each
 * key it sees as a cleared mask bit. Once the object ends, it either calls the constructor with
 * all five values or passes the partial values and the mask to the cached defaults constructor.
 * toJson writes every property, defaults included.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedDetailReplyModelJsonAdapter(moshi: Moshi) : JsonAdapter<FeedDetailReplyModel>() {

    /**
     * Filled on the first partial object and reused afterwards, so the reflective lookup is not
     * repeated per call.
     */
    @Volatile
    private var constructorRef: Constructor<FeedDetailReplyModel>? = null

    private val options = JsonReader.Options.of(
        "adm_name",
        "adm_content",
        "adm_ctime",
        "adm_timeseconds",
        "reply_feed_images"
    )

    /**
     * One String adapter serves all three text keys: adm_name, adm_content and adm_ctime.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "admName"
    )

    private val longAdapter = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "replyTimeSeconds"
    )

    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "replyImages"
    )

    override fun fromJson(reader: JsonReader): FeedDetailReplyModel {
        // A primitive long cannot hold null, so it starts at 0L; if adm_timeseconds is absent,
        // that 0 is passed but bit 3 stays set and the declared default is used instead.
        var replyTimeSeconds = 0L
        reader.beginObject()
        // A cleared bit marks a property read from the JSON; set bits fall back to the constructor default.
        var mask = -1
        var admName: String? = null
        var admContent: String? = null
        var admCtime: String? = null
        var replyImages: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any of the five keys throws a JsonDataException
                    // naming both the property and the JSON key, rather than falling back to the
                    // default.
                    admName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("admName", "adm_name", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    admContent = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("admContent", "adm_content", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    admCtime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("admCtime", "adm_ctime", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    replyTimeSeconds = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("replyTimeSeconds", "adm_timeseconds", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    replyImages = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("replyImages", "reply_feed_images", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with bits 0 through 4 cleared, so every key was read with a non-null value and
        // the casts from the nullable locals cannot fail.
        if (mask == -32) {
            return FeedDetailReplyModel(
                admName = admName as String,
                admContent = admContent as String,
                admCtime = admCtime as String,
                replyTimeSeconds = replyTimeSeconds,
                replyImages = replyImages as List<String>
            )
        }
        // Example: an object with only adm_name and adm_content clears bits 0 and 1, giving mask
        // -4. The defaults constructor then fills admCtime, replyTimeSeconds and replyImages from
        // their declared defaults, ignoring the null and 0 passed for them.
        val localConstructor = constructorRef ?: FeedDetailReplyModel::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Long::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(admName, admContent, admCtime, replyTimeSeconds, replyImages, mask, null)
    }

    /**
     * A null model is refused here; wrapping the adapter in nullSafe() makes it write JSON null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value: FeedDetailReplyModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adm_name")
        stringAdapter.toJson(writer, value.admName)
        writer.name("adm_content")
        stringAdapter.toJson(writer, value.admContent)
        writer.name("adm_ctime")
        stringAdapter.toJson(writer, value.admCtime)
        writer.name("adm_timeseconds")
        longAdapter.toJson(writer, value.replyTimeSeconds)
        writer.name("reply_feed_images")
        listOfStringAdapter.toJson(writer, value.replyImages)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
            .append("FeedDetailReplyModel")
            .append(')')
    }
}
