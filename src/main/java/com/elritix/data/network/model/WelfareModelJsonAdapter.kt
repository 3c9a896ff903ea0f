/*
 * Converts WelfareModel to and from JSON with Moshi, reading the nine snake_case keys into locals
 * and writing them back under the same names. fromJson records in a bit mask which keys appeared.
 * If all nine appeared, it calls the primary constructor. Otherwise it calls a defaults
 * constructor, found by reflection, which fills the missing fields from the class's declared
 * defaults. That constructor is looked up once and cached in a volatile field shared across calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WelfareModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WelfareModel>() {

    /**
     * Order matters: selectName returns the index of the matched key in this list, and fromJson's
     * branches and mask bits use these same indices 0 to 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "icon", "url", "desc", "image", "start_time",
        "end_time", "fresh_man"
    )
    /**
     * Shared by id and icon; stringAdapter below likewise serves all six text fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "title"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "freshMan"
    )

    /**
     * Caches the defaults constructor; two racing first calls may each look it up, and each stores
     * an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<WelfareModel>? = null

    override fun toString(): String {
        // Capacity 34 is the exact length of the result: 21 for the prefix with its parenthesis,
        // 12 for the class name and 1 for the closing parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("WelfareModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): WelfareModel {
        // Starting values matter only on the direct-constructor path, which needs every key read;
        // on the other path, the defaults constructor ignores any argument whose mask bit is still
        // set.
        @Suppress("LocalVariableName")
        var id_: Int? = 0
        var title: String? = null
        var icon: Int? = 0
        var url: String? = null
        var desc: String? = null
        var image: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var freshMan: Boolean? = false

        // Starts with all bits set; each key read clears its bit, so a bit still set in positions
        // 0 to 8 marks a parameter to take from its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; a
                    // repeated key overwrites the earlier value.
                    id_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    icon = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon", "icon", reader
                    )
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url", "url", reader
                    )
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc", "desc", reader
                    )
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "image", "image", reader
                    )
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTime", "start_time", reader
                    )
                    mask = mask and (1 shl 6).inv()
                }

                7 -> {
                    endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endTime", "end_time", reader
                    )
                    mask = mask and (1 shl 7).inv()
                }

                8 -> {
                    freshMan = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "freshMan", "fresh_man", reader
                    )
                    mask = mask and (1 shl 8).inv()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with the low nine bits cleared, meaning all nine keys appeared. If only desc
        // is missing, bit 4 stays set and the mask is -496, so the reflective branch runs.
        if (mask == -512) {
            // All parameters with defaults are set, invoke the constructor directly
            return WelfareModel(
                id = id_ as Int,
                title = title as String,
                icon = icon as Int,
                url = url as String,
                desc = desc as String,
                image = image as String,
                startTime = startTime as String,
                endTime = endTime as String,
                freshMan = freshMan as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WelfareModel> = this.constructorRef
                ?: WelfareModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing arguments are the mask and the constructor marker; a missing field is
            // passed as its starting local, such as null for a String, and the constructor
            // replaces it with the default.
            return localConstructor.newInstance(
                id_,
                title,
                icon,
                url,
                desc,
                image,
                startTime,
                endTime,
                freshMan,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WelfareModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all nine keys under the same names and in the same order that fromJson reads, so
        // the output parses back into an equal model.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("icon")
        intAdapter.toJson(writer, value.icon)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("start_time")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        stringAdapter.toJson(writer, value.endTime)
        writer.name("fresh_man")
        booleanAdapter.toJson(writer, value.freshMan)
        writer.endObject()
    }
}
