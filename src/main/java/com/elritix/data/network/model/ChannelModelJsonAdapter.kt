/*
 * Converts ChannelModel to and from JSON with Moshi. Reading accepts keys in any order and records
 * in a four-bit mask which properties appeared. It builds the object through the plain constructor
 * when all four did, or through a cached reflective defaults constructor otherwise. Writing always
 * emits all four keys in fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChannelModel>() {
    /**
     * Index order must match the when branches and their mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_link", "channel_id",
        "channel_name", "img")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "appLink")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "channelId")

    /**
     * Filled on the first partial read; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChannelModel>? = null

    override fun fromJson(reader: JsonReader): ChannelModel {
        var mask0 = -1
        var appLink: String? = null
        // Starts at 0, not null, because it reaches an int parameter in the reflective call; the
        // value is ignored while bit 1 stays set.
        var channelId: Int? = 0
        var channelName: String? = null
        var img: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than taking the default.
                    appLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appLink",
                            "app_link", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    channelId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
                            "channel_id", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    channelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelName",
                            "channel_name", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img", "img",
                            reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With four properties only bits 0 to 3 matter, and all present gives 0xfffffff0. Example:
        // only channel_id and img present clears bits 1 and 3, giving 0xfffffff5, so appLink and
        // channelName fall back to empty strings.
        return if (mask0 == 0xfffffff0.toInt()) {
            ChannelModel(
                 appLink = appLink!!,
                 channelId = channelId!!,
                 channelName = channelName!!,
                 img = img!!
            )
        } else {
            // Arguments are the four values, the mask and a null marker; each still-set bit makes
            // the constructor use that property's default.
            val localConstructor = this.constructorRef ?: ChannelModel::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                appLink,
                channelId,
                channelName,
                img,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChannelModel?) {
        // Null values are rejected; wrap with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_link")
        stringAdapter.toJson(writer, value.appLink)
        writer.name("channel_id")
        intAdapter.toJson(writer, value.channelId)
        writer.name("channel_name")
        stringAdapter.toJson(writer, value.channelName)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.endObject()
    }

    /**
     * 34 is the exact length of GeneratedJsonAdapter(ChannelModel).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ChannelModel").append(')')
    }
}
