/*
 * Converts a DeeplinkEventModel to and from JSON while keeping the Kotlin default values of its
 * five properties. fromJson records in a bit mask which keys appeared. When all five are present
 * it calls the normal constructor. Otherwise it calls the Kotlin default-argument constructor
 * reflectively, so the model's own defaults fill the gaps. That constructor is looked up once and
 * cached in a volatile field shared by every call, and toJson always writes all five keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeeplinkEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeeplinkEventModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("event_image", "event_name", "event_type", "ndl_event_id", "receive_status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "eventImage")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "eventType")

    /**
     * Volatile, so a constructor cached by one thread is seen by other threads; concurrent first
     * calls may each look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<DeeplinkEventModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DeeplinkEventModel)"

    override fun fromJson(reader: JsonReader): DeeplinkEventModel {
        var eventImage: String? = null
        var eventName: String? = null
        // These start values are placeholders: a field whose key is absent keeps its mask bit set,
        // and the constructor then ignores the value passed for it.
        var eventType: Int? = 0
        var ndlEventId: Int? = 0
        var receiveStatus: Int? = 0
        // All bits start set; bit 0 stands for eventImage and so on up to bit 4 for receiveStatus,
        // and each bit is cleared when its key is read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventImage", "event_image", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName", "event_name", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    eventType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType", "event_type", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    ndlEventId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ndlEventId", "ndl_event_id", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    receiveStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiveStatus", "receive_status", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 is -1 with bits 0 to 4 cleared, so equality means every one of the five keys
        // appeared.
        if (mask == 0xFFFFFFE0.toInt()) {
            // All parameters with defaults are provided
            return DeeplinkEventModel(
                eventImage = eventImage as String,
                eventName = eventName as String,
                eventType = eventType!!,
                ndlEventId = ndlEventId!!,
                receiveStatus = receiveStatus!!
            )
        } else {
            // Reflectively invoke the synthetic constructor with masks & marker
            var localConstructor: Constructor<DeeplinkEventModel>? = constructorRef
            if (localConstructor == null) {
                // The parameters are the five properties, then an Int mask and the marker type
                // that Kotlin's default-argument constructor takes.
                localConstructor = DeeplinkEventModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // Example: JSON with only event_name leaves the mask at 0xFFFFFFFD, so bits 0, 2, 3
            // and 4 stay set. eventImage then gets an empty string and the three integers get
            // zero, and the null eventImage argument is ignored.
            return localConstructor!!.newInstance(
                eventImage,
                eventName,
                eventType,
                ndlEventId,
                receiveStatus,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeeplinkEventModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("event_image")
        stringAdapter.toJson(writer, value.eventImage)
        writer.name("event_name")
        stringAdapter.toJson(writer, value.eventName)
        writer.name("event_type")
        intAdapter.toJson(writer, value.eventType)
        writer.name("ndl_event_id")
        intAdapter.toJson(writer, value.ndlEventId)
        writer.name("receive_status")
        intAdapter.toJson(writer, value.receiveStatus)
        writer.endObject()
    }
}
