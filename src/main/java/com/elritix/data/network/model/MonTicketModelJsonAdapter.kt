/*
 * Converts MonTicketModel to and from a JSON object with the single key month_ticket_number.
 * fromJson clears one mask bit when that key is read. It then uses the primary constructor if the
 * key was present. If the key was absent, it uses the reflected defaults constructor, so the
 * model's default of 0 applies. toJson always writes the key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MonTicketModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MonTicketModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("month_ticket_number")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
            emptySet(), "monthTicketNumber")

    @Volatile
    private var constructorRef: Constructor<MonTicketModel>? = null

    override fun fromJson(reader: JsonReader): MonTicketModel {
        reader.beginObject()
        var monthTicketNumber: Int? = 0
        // Reading month_ticket_number turns -1 into -2, so any other final value means the key was
        // missing.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    monthTicketNumber = intAdapter.fromJson(reader)
                    // A JSON null here throws an exception instead of taking the default of 0.
                    if (monthTicketNumber == null) {
                        throw Util.unexpectedNull("monthTicketNumber",
                                "month_ticket_number", reader)
                    }
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise the defaults constructor
        return if (mask == -2) {
            MonTicketModel(
                monthTicketNumber!!
            )
        } else {
            // The constructor is found once by its signature (the int property, the int mask and
            // the marker) and is then cached. Example: for {} the mask stays -1, so the passed 0
            // is ignored and the class default applies.
            val localConstructor: Constructor<MonTicketModel> =
                this.constructorRef ?: MonTicketModel::class.java.getDeclaredConstructor(
                    Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                monthTicketNumber,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MonTicketModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("month_ticket_number")
        intAdapter.toJson(writer, value.monthTicketNumber)
        writer.endObject()
    }

    /**
     * A capacity of 36 is the exact length: 21 for the prefix, 14 for the class name and 1 for
     * ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("MonTicketModel")
        append(')')
    }
}
