/*
 * Converts ActAllModel to and from JSON with Moshi. fromJson reads the object once, matches each
 * key to an index in options, reads the value through one of three shared adapters and clears that
 * key's bit in a mask. At the end the mask picks either the primary constructor or the Kotlin
 * defaults constructor, which is found by reflection and cached in constructorRef. toJson writes
 * every property back under its JSON key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActAllModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActAllModel>() {
    /**
     * Key order sets the index selectName returns, from event_id at 0 to img at 9; the when
     * branches and mask bits use the same numbering, so bit n belongs to index n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_id", "event_name", "event_desc", "active_time", "expiry_time",
        "event_status", "fire_status", "is_need_login", "url", "img"
    )

    /**
     * Named after the first property that needs it, but it also serves eventStatus, fireStatus and
     * isNeedLogin.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "eventId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "eventName")

    /**
     * Serves both activeTime and expiryTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "activeTime")

    /**
     * Caches the defaults constructor after its first reflective lookup; if two threads miss the
     * cache at once, each looks it up and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ActAllModel>? = null

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value because each
     * branch just reassigns.
     */
    override fun fromJson(reader: JsonReader): ActAllModel {
        // Starting values are placeholders: a missing key keeps its mask bit set, so the defaults
        // constructor ignores the placeholder, which is why isNeedLogin can start at 0 while its
        // declared default is 1.
        var eventId: Int? = 0
        var eventName: String? = null
        var eventDesc: String? = null
        var activeTime: Long? = 0
        var expiryTime: Long? = 0
        var eventStatus: Int? = 0
        var fireStatus: Int? = 0
        var isNeedLogin: Int? = 0
        var url: String? = null
        var image: String? = null
        // -1 has all bits set, so every property starts out as missing.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes the unknown key and its whole value, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    eventId = intAdapter.fromJson(reader)
                    if (eventId == null) {
                        // An explicit JSON null fails with a JsonDataException that names both the
                        // property and the JSON key.
                        throw Util.unexpectedNull("eventId", "event_id", reader)
                    }
                    // Each branch clears only its own bit, from 0x1 for index 0 up to 0x200 for
                    // index 9.
                    mask = mask and (0x00000001).inv()
                }
                1 -> {
                    eventName = stringAdapter.fromJson(reader)
                    if (eventName == null) {
                        throw Util.unexpectedNull("eventName", "event_name", reader)
                    }
                    mask = mask and (0x00000002).inv()
                }
                2 -> {
                    eventDesc = stringAdapter.fromJson(reader)
                    if (eventDesc == null) {
                        throw Util.unexpectedNull("eventDesc", "event_desc", reader)
                    }
                    mask = mask and (0x00000004).inv()
                }
                3 -> {
                    activeTime = longAdapter.fromJson(reader)
                    if (activeTime == null) {
                        throw Util.unexpectedNull("activeTime", "active_time", reader)
                    }
                    mask = mask and (0x00000008).inv()
                }
                4 -> {
                    expiryTime = longAdapter.fromJson(reader)
                    if (expiryTime == null) {
                        throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    }
                    mask = mask and (0x00000010).inv()
                }
                5 -> {
                    eventStatus = intAdapter.fromJson(reader)
                    if (eventStatus == null) {
                        throw Util.unexpectedNull("eventStatus", "event_status", reader)
                    }
                    mask = mask and (0x00000020).inv()
                }
                6 -> {
                    fireStatus = intAdapter.fromJson(reader)
                    if (fireStatus == null) {
                        throw Util.unexpectedNull("fireStatus", "fire_status", reader)
                    }
                    mask = mask and (0x00000040).inv()
                }
                7 -> {
                    isNeedLogin = intAdapter.fromJson(reader)
                    if (isNeedLogin == null) {
                        throw Util.unexpectedNull("isNeedLogin", "is_need_login", reader)
                    }
                    mask = mask and (0x00000080).inv()
                }
                8 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask = mask and (0x00000100).inv()
                }
                9 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "img", reader)
                    }
                    mask = mask and (0x00000200).inv()
                }
            }
        }
        reader.endObject()
        // All fields present: call the primary constructor; otherwise use the defaults constructor with the mask.
        return if (mask == (0x000003FF).inv().toInt()) {
            // The casts cannot fail because every branch rejected null and all ten were assigned.
            ActAllModel(
                eventId!!, eventName as String, eventDesc as String, activeTime!!, expiryTime!!,
                eventStatus!!, fireStatus!!, isNeedLogin!!, url as String, image as String
            )
        } else {
            val localConstructor = constructorRef
                ?: ActAllModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The ten values come first, then the mask, where a set bit tells Kotlin to use that
            // parameter's default, then null for the marker.
            localConstructor.newInstance(
                eventId, eventName, eventDesc, activeTime, expiryTime,
                eventStatus, fireStatus, isNeedLogin, url, image, mask, null
            )
        }
    }

    /**
     * Writes all ten keys in a fixed order, including ones still at defaults; a null value throws
     * instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ActAllModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("event_id")
        intAdapter.toJson(writer, value.eventId)
        writer.name("event_name")
        stringAdapter.toJson(writer, value.eventName)
        writer.name("event_desc")
        stringAdapter.toJson(writer, value.eventDesc)
        writer.name("active_time")
        longAdapter.toJson(writer, value.activeTime)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value.expiryTime)
        writer.name("event_status")
        intAdapter.toJson(writer, value.eventStatus)
        writer.name("fire_status")
        intAdapter.toJson(writer, value.fireStatus)
        writer.name("is_need_login")
        intAdapter.toJson(writer, value.isNeedLogin)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("img")
        stringAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the exact length: 21 + 11 + 1 characters.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("ActAllModel").append(')')
        }
    }
}
