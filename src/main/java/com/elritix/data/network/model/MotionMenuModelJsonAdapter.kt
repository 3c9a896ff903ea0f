/*
 * Converts MotionMenuModel to and from JSON for Moshi. fromJson matches each key against options,
 * decodes its value with a shared String or Int adapter, and clears that field's bit in a mask.
 * The mask then chooses between the plain constructor and a defaults constructor found by
 * reflection and cached in constructorRef. toJson writes all eight keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "unused")
class MotionMenuModelJsonAdapter(moshi: Moshi) : JsonAdapter<MotionMenuModel>() {

    /**
     * selectName returns a key's index in this list, so this order sets the numbering of the when
     * branches in fromJson; a key not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deep_link", "icon", "id",
            "title", "position", "show_type", "show_value", "show_color")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "deepLink")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<MotionMenuModel>? = null

    override fun fromJson(reader: JsonReader): MotionMenuModel? {
        var deepLink: String? = null
        var icon: String? = null
        var id: Int? = 0
        var title: String? = null
        var position: String? = null
        var showType: Int? = 0
        var showValue: String? = null
        var showColor: String? = null
        // Each of the low eight bits stands for one field, from bit 0 for deep_link to bit 7 for
        // show_color. Starting at -1 sets all of them, which means every field would take its
        // default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it cannot match, so both the name and its
                    // value must be skipped before moving to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of falling back to the default, and a
                    // repeated key overwrites the earlier value.
                    deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
                    // Clears bit 0 to record that deep_link was present; each later branch clears
                    // the bit at its own index.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    showType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showType", "show_type", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    showValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showValue", "show_value", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    showColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showColor", "show_color", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // The values are equal only when all eight low bits are cleared, meaning every key
        // appeared. Each local is then non-null and the casts cannot fail.
        return if (mask == 0xffffff00.toInt()) {
            MotionMenuModel(
                deepLink = deepLink as String,
                icon = icon as String,
                id = id as Int,
                title = title as String,
                position = position as String,
                showType = showType as Int,
                showValue = showValue as String,
                showColor = showColor as String
            )
        } else {
            // A partial object, such as one with only id and title, leaves the mask at 0xfffffff3.
            // The set bits tell the constructor below which parameters take their defaults.
            @Suppress("DEPRECATION")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This signature matches Kotlin's defaults constructor: the eight properties, then
                // the int mask, then the marker type.
                localConstructor =
                    MotionMenuModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            localConstructor.newInstance(
                deepLink,
                icon,
                id,
                title,
                position,
                showType,
                showValue,
                showColor,
                mask,
                null
            )
        }
    }

    /**
     * Every property is written, including ones that still hold defaults, so a key absent from the
     * input comes back as an explicit value.
     */
    override fun toJson(writer: JsonWriter, value_: MotionMenuModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deep_link")
        stringAdapter.toJson(writer, value_.deepLink)

        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)

        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("position")
        stringAdapter.toJson(writer, value_.position)

        writer.name("show_type")
        intAdapter.toJson(writer, value_.showType)
        writer.name("show_value")
        stringAdapter.toJson(writer, value_.showValue)

        writer.name("show_color")
        stringAdapter.toJson(writer, value_.showColor)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MotionMenuModel)"
    }
}
