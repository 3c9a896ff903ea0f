/*
 * Converts AdSwitchModel to and from JSON and tracks the keys it sees in a four-bit mask, so
 * absent keys take the class defaults. Fully populated input goes through the primary constructor,
 * while partial input goes through a reflected defaults constructor cached in constructorRef.
 * toJson always writes all four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdSwitchModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdSwitchModel>() {
    /**
     * The index order here must match the when branches and mask bits in fromJson.
     */
    private val options = JsonReader.Options.of(
        "before_time",
        "today_time",
        "real_switch",
        "today_switch",
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "beforeTime",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "realSwitch",
    )

    @Volatile
    private var constructorRef: Constructor<AdSwitchModel>? = null

    override fun fromJson(reader: JsonReader): AdSwitchModel {
        var beforeTime = 0L
        var todayTime = 0L
        // This false is not what a missing real_switch yields: its mask bit stays set, and the
        // constructor then supplies true.
        var realSwitch = false
        var todaySwitch = false
        reader.beginObject()
        // Reading option index i clears bit i; once all four keys are read, mask is -1 with its
        // low four bits cleared, which is -16.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws rather than taking the default.
                    beforeTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "beforeTime",
                        "before_time",
                        reader,
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    todayTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "todayTime",
                        "today_time",
                        reader,
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    realSwitch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "realSwitch",
                        "real_switch",
                        reader,
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    todaySwitch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "todaySwitch",
                        "today_switch",
                        reader,
                    )
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()

        // All four fields present: call the primary constructor directly
        return if (mask == -16) {
            @Suppress("UNCHECKED_CAST")
            AdSwitchModel(
                beforeTime = beforeTime,
                todayTime = todayTime,
                realSwitch = realSwitch,
                todaySwitch = todaySwitch,
            )
        } else {
            // Example: a payload with only before_time gives mask -2, so todayTime becomes 0 and
            // both switches become true; the defaults constructor takes the four values, the mask
            // and a marker that is passed as null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: AdSwitchModel::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                beforeTime,
                todayTime,
                realSwitch,
                todaySwitch,
                mask,
                null,
            )
        }
    }

    /**
     * Always writes all four keys, defaults included; a null value throws unless the adapter is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AdSwitchModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("before_time")
        longAdapter.toJson(writer, value.beforeTime)
        writer.name("today_time")
        longAdapter.toJson(writer, value.todayTime)
        writer.name("real_switch")
        booleanAdapter.toJson(writer, value.realSwitch)
        writer.name("today_switch")
        booleanAdapter.toJson(writer, value.todaySwitch)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable name for debugging, using an initial buffer capacity of 35.
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("AdSwitchModel").append(')')
        }
}
