/*
 * Turns JSON objects into InviteEventDataModel and back with Moshi's streaming reader and writer.
 * fromJson clears one mask bit per recognised key, event_id through event_img as bits 0 to 3. It
 * then uses the plain constructor when all four keys were seen, or a cached reflective defaults
 * constructor otherwise. toJson always writes all four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InviteEventDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<InviteEventDataModel>() {

    /**
     * Order must match the when branches: selectName returns the matched key's position, or -1 for
     * any other key, which is then skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("event_id", "event_name", "event_desc", "event_img")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "eventId"
    )
    /**
     * Shared by eventName, eventDesc and eventImg.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "eventName"
    )

    @Volatile
    private var constructorRef: Constructor<InviteEventDataModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(InviteEventDataModel)"

    override fun fromJson(reader: JsonReader): InviteEventDataModel {
        // eventId starts at 0 because the defaults constructor's primitive int parameter cannot
        // take null through reflection; the String locals may stay null since defaulted slots are
        // ignored.
        var eventId: Int? = 0
        var eventName: String? = null
        var eventDesc: String? = null
        var eventImg: String? = null
        // Each bit still set marks a property absent from the JSON, to be filled with its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    eventId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventId", "event_id", reader
                    )
                    mask = (mask and 0xfffffffeu.toInt())
                }

                1 -> {
                    eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventName", "event_name", reader
                    )
                    mask = (mask and 0xfffffffdu.toInt())
                }

                2 -> {
                    eventDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventDesc", "event_desc", reader
                    )
                    mask = (mask and 0xfffffffbu.toInt())
                }

                3 -> {
                    eventImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventImg", "event_img", reader
                    )
                    mask = (mask and 0xfffffff7u.toInt())
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has exactly bits 0 to 3 cleared, meaning every key appeared.
        if (mask == 0xfffffff0u.toInt()) return InviteEventDataModel(
            eventId!!, eventName as String, eventDesc as String,
            eventImg as String
        )
        val ctor = constructorRef ?: InviteEventDataModel::class.java.getDeclaredConstructor(
            Integer.TYPE, String::class.java, String::class.java, String::class.java,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Example: JSON with only event_name gives mask 0xfffffffd, so eventId, eventDesc and
        // eventImg take their defaults 0, "" and "".
        return ctor.newInstance(eventId, eventName, eventDesc, eventImg, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: InviteEventDataModel?) {
        // A null value throws here, so callers that need to write nulls must wrap this adapter
        // with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("event_id")
        intAdapter.toJson(writer, value.eventId)
        writer.name("event_name")
        stringAdapter.toJson(writer, value.eventName)
        writer.name("event_desc")
        stringAdapter.toJson(writer, value.eventDesc)
        writer.name("event_img")
        stringAdapter.toJson(writer, value.eventImg)
        writer.endObject()
    }
}
