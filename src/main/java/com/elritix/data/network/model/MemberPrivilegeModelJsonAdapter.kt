/*
 * Converts MemberPrivilegeModel to and from a JSON object keyed "desc" and "icon". fromJson reads
 * the object once, stores each known value and clears that key's bit in an int mask. If both keys
 * arrived it calls the plain constructor; otherwise it calls a cached reflective constructor that
 * takes the mask. toJson writes both keys in that fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MemberPrivilegeModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<MemberPrivilegeModel>() {

    /**
     * selectName returns positions in this list, so 0 must stay "desc" and 1 "icon" to match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("desc", "icon")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    /**
     * Caches the reflective lookup; concurrent first calls may each look it up, and the last write
     * wins.
     */
    @Volatile
    private var constructorRef: Constructor<MemberPrivilegeModel>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MemberPrivilegeModel").append(')')
    }

    override fun fromJson(reader: JsonReader): MemberPrivilegeModel {
        var desc: String? = null
        var icon: String? = null
        // Starts with every bit set; bit 0 marks desc as still missing and bit 1 icon, so reading
        // only "desc" leaves -2.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 0x02.inv()
                }
                -1 -> {
                    // Unknown keys map to -1 and are discarded with their values, so extra fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc is -4, which means bits 0 and 1 are cleared, so this is true only once both
        // keys were read; a repeated key clears the same bit again and its last value wins.
        return if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MemberPrivilegeModel(
                desc = desc!!,
                icon = icon!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MemberPrivilegeModel> =
                constructorRef ?: MemberPrivilegeModel::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>?>(
                        kotlin.String::class.java,
                        kotlin.String::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ),
                )
                    .also { constructorRef = it }
            // Missing values go in as null, and the bits still set in mask tell the constructor
            // which of them to replace with defaults; the trailing null fills the marker slot.
            localConstructor.newInstance(
                desc,
                icon,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MemberPrivilegeModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)

        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)

        writer.endObject()
    }
}
