/*
 * Converts DialogEventModel to and from a JSON object with nine snake_case keys, sharing one Moshi
 * Int adapter and one String adapter. fromJson accepts keys in any order and clears one mask0 bit
 * for each key it sees. When all nine keys appeared, it builds the model directly; otherwise it
 * calls a cached constructor found by reflection, which applies the defaults for the missing keys.
 * toJson writes all nine keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DialogEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<DialogEventModel>() {
    /**
     * The position in this list is both the selectName result and the exponent of the bit cleared;
     * for example, "valid_day" is 4 and clears 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prize_id", "prize_name", "prize_condition", "reward_value", "valid_day", "prize_status", "desc", "event_id", "img")
    /**
     * Five Int properties share this adapter, and four String properties share the next one; the
     * name argument is that of the first property using each.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),"prizeId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),"prizeName")

    @Volatile
    private var constructorRef: Constructor<DialogEventModel>? = null

    override fun fromJson(reader: JsonReader): DialogEventModel {
        // Int slots start at 0 rather than null. When a key is missing, that placeholder 0 is
        // passed, but the mask makes the constructor use the declared default instead.
        var prizeId: Int? = 0
        // String slots stay null when their key is absent; such nulls reach only the mask path,
        // where the constructor replaces them.
        var prizeName: String? = null
        var prizeCondition: String? = null
        var rewardValue: Int? = 0
        var validDay: Int? = 0
        var prizeStatus: Int? = 0
        var desc: String? = null
        var eventId: Int? = 0
        var img: String? = null
        // Each bit still set marks a property absent from the JSON, left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any key throws with both the property name and the JSON key,
                    // instead of falling back to the default.
                    prizeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizeId", "prize_id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    prizeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizeName", "prize_name", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    prizeCondition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizeCondition", "prize_condition", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    rewardValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardValue", "reward_value", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    validDay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validDay", "valid_day", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    prizeStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizeStatus", "prize_status", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    eventId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "event_id", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img", "img", reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with bits 0x1 through 0x100 cleared, so this path needs all nine keys. If
        // only "img" were missing, mask0 would be -256 and the else branch would run.
        if (mask0 == -512) {
            return DialogEventModel(
                prizeId = prizeId!!,
                prizeName = prizeName as String,
                prizeCondition = prizeCondition as String,
                rewardValue = rewardValue!!,
                validDay = validDay!!,
                prizeStatus = prizeStatus!!,
                desc = desc as String,
                eventId = eventId!!,
                img = img as String
            )
        } else {
            // The parameter types must match the nine properties in order, followed by the Int
            // mask and the marker class; any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<DialogEventModel> = this.constructorRef
                ?: DialogEventModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the same order as the parameter types, and null goes in the
            // marker slot.
            return localConstructor.newInstance(
                prizeId, prizeName, prizeCondition, rewardValue, validDay, prizeStatus, desc, eventId, img,
                mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DialogEventModel?) {
        // Rejects null; wrap this adapter with nullSafe() to allow null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, so defaulted properties appear as 0 or "" in the output.
        writer.beginObject()
        writer.name("prize_id")
        intAdapter.toJson(writer, value.prizeId)
        writer.name("prize_name")
        stringAdapter.toJson(writer, value.prizeName)
        writer.name("prize_condition")
        stringAdapter.toJson(writer, value.prizeCondition)
        writer.name("reward_value")
        intAdapter.toJson(writer, value.rewardValue)
        writer.name("valid_day")
        intAdapter.toJson(writer, value.validDay)
        writer.name("prize_status")
        intAdapter.toJson(writer, value.prizeStatus)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("event_id")
        intAdapter.toJson(writer, value.eventId)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.endObject()
    }

    override fun toString(): String {
        // This label is what appears when the adapter is printed.
        return "GeneratedJsonAdapter(DialogEventModel)"
    }
}
