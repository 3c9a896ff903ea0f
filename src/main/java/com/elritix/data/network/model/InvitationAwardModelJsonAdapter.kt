/*
 * Turns JSON objects into InvitationAwardModel and back, mapping key cash to money. fromJson
 * clears bit 0 of a mask when cash is read. It then calls the plain constructor if cash was
 * present, or a cached reflective defaults constructor otherwise. toJson always writes cash.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InvitationAwardModelJsonAdapter(moshi: Moshi) : JsonAdapter<InvitationAwardModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("cash")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "money")

    @Volatile
    private var constructorRef: Constructor<InvitationAwardModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(InvitationAwardModel)"

    override fun fromJson(reader: JsonReader): InvitationAwardModel {
        // money starts at 0 so the defaults constructor never receives null for its primitive
        // parameter.
        var money: Int? = 0
        // Each bit still set marks a property absent from the JSON, to be filled with its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a JSON null for cash throws rather than using the
            // default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    money = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "money", "cash", reader
                    )
                    mask = (mask and 0xfffffffeu.toInt())
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffeu.toInt()) return InvitationAwardModel(money!!)
        val ctor = constructorRef ?: InvitationAwardModel::class.java.getDeclaredConstructor(
            Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Example: {} leaves mask at -1, so the constructor ignores the passed 0 and applies the
        // default, which is also 0.
        return ctor.newInstance(money, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: InvitationAwardModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("cash")
        intAdapter.toJson(writer, value.money)
        writer.endObject()
    }
}
