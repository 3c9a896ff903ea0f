/*
 * Turns JSON objects into GiftPackItemModel and back using Moshi's streaming reader and writer.
 * fromJson records which keys appeared in a bit mask, then builds through the plain constructor if
 * all five did, or otherwise through a cached reflective constructor that applies defaults for the
 * rest. toJson always writes all five keys, defaults included.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GiftPackItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<GiftPackItemModel>() {

    /**
     * Key order here must match the when branches in fromJson, since selectName returns the
     * matched key's position, or -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("day", "icon", "id", "num", "prize_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "day"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "icon"
    )

    @Volatile
    private var constructorRef: Constructor<GiftPackItemModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GiftPackItemModel)"

    override fun fromJson(reader: JsonReader): GiftPackItemModel {
        // Int locals start at 0, not null, so the defaults constructor below never gets null for a
        // primitive int parameter, which reflection would reject.
        var day: Int? = 0
        var icon: String? = null
        var id: Int? = 0
        var num: Int? = 0
        var prizeId: Int? = 0
        // Each bit still set marks a property absent from the JSON, to be filled with its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a JSON null for any key throws
            // through Util.unexpectedNull instead of falling back to the default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    day = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "day", "day", reader
                    )
                    mask = (mask and 0xfffffffeu.toInt())
                }

                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon", "icon", reader
                    )
                    mask = (mask and 0xfffffffdu.toInt())
                }

                2 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask = (mask and 0xfffffffbu.toInt())
                }

                3 -> {
                    num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "num", "num", reader
                    )
                    mask = (mask and 0xfffffff7u.toInt())
                }

                4 -> {
                    prizeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prizeId", "prize_id", reader
                    )
                    mask = (mask and 0xffffffefu.toInt())
                }
            }
        }
        reader.endObject()
        // All five bits cleared means every key was present, so the primary constructor runs
        // without reflection.
        if (mask == 0xffffffe0u.toInt()) return GiftPackItemModel(
            day!!, icon as String, id!!, num!!,
            prizeId!!
        )
        // Looked up once and kept in constructorRef; the trailing Int and marker parameters are
        // the Kotlin defaults constructor's mask and marker.
        val ctor = constructorRef ?: GiftPackItemModel::class.java.getDeclaredConstructor(
            Integer.TYPE, String::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Example: with only day and id present the mask is 0xfffffffa, so bits 1, 3 and 4 make
        // the constructor use defaults for icon, num and prizeId, ignoring the null icon passed
        // in.
        return ctor.newInstance(day, icon, id, num, prizeId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: GiftPackItemModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("day")
        intAdapter.toJson(writer, value.day)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("num")
        intAdapter.toJson(writer, value.num)
        writer.name("prize_id")
        intAdapter.toJson(writer, value.prizeId)
        writer.endObject()
    }
}
