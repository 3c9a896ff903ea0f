/*
 * Decodes and encodes ComplaintChapterDataModel as a JSON object with the keys number, is_shield
 * and status. fromJson matches each key through options and reads its value with the int or
 * boolean adapter. Each key it reads clears one bit of mask0. After the object closes, the mask
 * selects either the plain constructor or a reflected default-argument constructor that fills each
 * unread field with its declared default. toJson always writes all three keys, and the reflected
 * constructor is cached in constructorRef after its first lookup.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComplaintChapterDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ComplaintChapterDataModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("number", "is_shield", "status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "number"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "status"
    )

    /**
     * Volatile so that a constructor cached by one thread is visible to other threads using the
     * same adapter.
     */
    @Volatile
    private var constructorRef: Constructor<ComplaintChapterDataModel>? = null
    override fun fromJson(reader: JsonReader): ComplaintChapterDataModel {
        var number: Int? = 0
        var isShield: Int? = 0
        var status: Boolean? = false
        // Every bit starts set, meaning its parameter still needs a default: bit 0 is number, bit
        // 1 is_shield, bit 2 status.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here instead of falling back to the default; is_shield
                    // and status behave the same way.
                    number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "number",
                        "number",
                        reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // is_shield reuses the Int adapter obtained for number, since both are plain
                    // Int values.
                    isShield = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shield", "is_shield", reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor suffices.
        return if (mask0 == 0xfffffff8.toInt()) {
            ComplaintChapterDataModel(
                number = number!!,
                isShield = isShield!!,
                status = status!!
            )
        } else {
            // Example: {"number":3} gives mask0 = -1 and ~1 = 0xfffffffe, so bits 1 and 2 stay
            // set. The synthetic constructor then ignores the placeholder 0 and false and uses the
            // declared defaults for isShield and status. The trailing null fills the marker slot.
            val constructorRef =
                this.constructorRef ?: ComplaintChapterDataModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructorRef.newInstance(
                number, isShield, status, mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ComplaintChapterDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value equals the default, so this output decodes
        // through the primary-constructor path.
        writer.beginObject()
        writer.name("number")
        intAdapter.toJson(writer, value_.number)
        writer.name("is_shield")
        intAdapter.toJson(writer, value_.isShield)
        writer.name("status")
        booleanAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * 47 is the exact length: 21 for the prefix, 25 for the class name, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("ComplaintChapterDataModel")
        append(')')
    }
}
