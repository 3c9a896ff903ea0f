/*
 * Converts ShelfQuickModel to and from a JSON object with snake_case keys, using one Moshi
 * delegate adapter per value type. fromJson matches each key against options by index, stores the
 * value and clears that key's bit in mask0. When all eleven keys were read it calls the
 * constructor directly; otherwise it invokes the synthetic defaults constructor by reflection, so
 * Kotlin default values fill the absent properties. That reflected constructor is cached in
 * constructorRef after its first lookup. toJson rejects a null model and writes every property in
 * a fixed order.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil
import kotlin.jvm.internal.DefaultConstructorMarker

class ShelfQuickModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShelfQuickModel>() {

    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson depend on it, so reordering this list would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "title", "desc", "image", "url",
        "start_time", "end_time", "pop_position",
        "icon", "cancel_rect", "confirm_rect")

    /**
     * One int adapter serves both id and pop_position.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Shared by title, desc, image, url and icon.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Shared by start_time and end_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "startTime")

    /**
     * Shared by cancel_rect and confirm_rect.
     */
    private val floatArrayAdapter: JsonAdapter<FloatArray> = moshi.adapter(FloatArray::class.java,
        emptySet(), "cancelRectF")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; if two threads
     * race, both look up the same constructor and the later write is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<ShelfQuickModel>? = null

    /**
     * The capacity 37 is the exact length of "GeneratedJsonAdapter(ShelfQuickModel)": 20 + 1 + 15
     * + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter").append('(').append("ShelfQuickModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ShelfQuickModel {
        // These starting values are placeholders: for an absent key the mask bit stays set and the
        // defaults constructor ignores the slot.
        var id: Int? = 0
        var title: String? = null
        var desc: String? = null
        var image: String? = null
        var url: String? = null
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var popPosition: Int? = 0
        var icon: String? = null
        var cancelRectF: FloatArray? = null
        var confirmRectF: FloatArray? = null
        // All bits start set, meaning "use the default"; each key read clears its own bit, from
        // 0x1 for id up to 0x400 for confirm_rect.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for a name that is not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not fail the parse.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an exception, even though an absent
                    // key falls back to the default.
                    id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv().toInt()
                }
                1 -> {
                    // A repeated key overwrites the earlier value; its bit is already cleared, so
                    // the mask stays consistent.
                    title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv().toInt()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x4.inv().toInt()
                }
                3 -> {
                    image = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("image", "image", reader)
                    mask0 = mask0 and 0x8.inv().toInt()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0x10.inv().toInt()
                }
                5 -> {
                    startTime = longAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("startTime", "start_time", reader)
                    mask0 = mask0 and 0x20.inv().toInt()
                }
                6 -> {
                    endTime = longAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("endTime", "end_time", reader)
                    mask0 = mask0 and 0x40.inv().toInt()
                }
                7 -> {
                    popPosition = intAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("popPosition", "pop_position", reader)
                    mask0 = mask0 and 0x80.inv().toInt()
                }
                8 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 0x100.inv().toInt()
                }
                9 -> {
                    cancelRectF = floatArrayAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("cancelRectF", "cancel_rect", reader)
                    mask0 = mask0 and 0x200.inv().toInt()
                }
                10 -> {
                    confirmRectF = floatArrayAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("confirmRectF", "confirm_rect", reader)
                    mask0 = mask0 and 0x400.inv().toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF800 has only the low eleven bits clear, so it means every key was seen. For
        // example, if only icon is missing, bit 0x100 stays set, mask0 is 0xFFFFF900 and the
        // reflective branch runs.
        return if (mask0 == 0xFFFFF800.toInt()) {
            // Every bit is cleared, so each casted variable holds a value and no reflection is
            // needed.
            ShelfQuickModel(
                id = id as Int,
                title = title as String,
                desc = desc as String,
                image = image as String,
                url = url as String,
                startTime = startTime as Long,
                endTime = endTime as Long,
                popPosition = popPosition as Int,
                icon = icon as String,
                cancelRectF = cancelRectF as FloatArray,
                confirmRectF = confirmRectF as FloatArray
            )
        } else {
            // The parameter types must match the declared constructor exactly, or
            // getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: ShelfQuickModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                FloatArray::class.java,
                FloatArray::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).apply {
                // Stored so that later partial objects skip the lookup.
                constructorRef = this
            }
            // The set bits in mask0 tell the constructor which parameters to replace with their
            // defaults. The 0L fills the extra Long slot and null fills the
            // DefaultConstructorMarker slot.
            localConstructor.newInstance(
                id,
                title,
                desc,
                image,
                url,
                startTime,
                endTime,
                popPosition,
                icon,
                cancelRectF,
                confirmRectF,
                0L,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ShelfQuickModel?) {
        if (value_ == null) {
            // Null is rejected here; wrapping the adapter with nullSafe() lets it write JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                " values.")
        }
        // Every property is written, including those holding defaults, with the same keys as
        // options, so reading the output back takes the direct-construction path.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("start_time")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("pop_position")
        intAdapter.toJson(writer, value_.popPosition)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("cancel_rect")
        floatArrayAdapter.toJson(writer, value_.cancelRectF)
        writer.name("confirm_rect")
        floatArrayAdapter.toJson(writer, value_.confirmRectF)
        writer.endObject()
    }
}
