/*
 * Converts PreferModel to and from a JSON object with the keys class_id, class_name and
 * is_checked. fromJson walks the object once and maps each known key to a property through the
 * options index. It skips every other key and clears one bit of a mask for each property it reads.
 * If it read all three, it calls the plain constructor; otherwise it calls a reflected constructor
 * that also takes the mask. toJson always writes the three keys in a fixed order. One int adapter
 * serves both int properties, and the reflected constructor is looked up once and cached for later
 * reads.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class PreferModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreferModel>() {
    /**
     * selectName returns the index of a matching name in this list, so the order here fixes the
     * branch numbers 0, 1 and 2 below; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("class_id", "class_name", "is_checked")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "classId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "className")

    @Volatile
    private var constructorRef: Constructor<PreferModel>? = null

    override fun fromJson(reader: JsonReader): PreferModel {
        var classId: Int? = 0
        var className: String? = null
        var isChecked: Int? = 0
        // A cleared bit marks a property read from JSON; set bits take the constructor default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    classId = intAdapter.fromJson(reader)
                    if (classId == null) {
                        throw Util.unexpectedNull("classId", "class_id", reader)
                    }
                    // If a key appears twice, the later value wins; the bit is already clear, so
                    // the mask does not change.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    className = stringAdapter.fromJson(reader)
                    if (className == null) {
                        throw Util.unexpectedNull("className", "class_name", reader)
                    }
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    isChecked = intAdapter.fromJson(reader)
                    if (isChecked == null) {
                        throw Util.unexpectedNull("isChecked", "is_checked", reader)
                    }
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Reading all three keys clears bits 0 to 2 and leaves 0xFFFFFFF8; if only class_id is
        // read, the mask is 0xFFFFFFFE and the else branch runs.
        return if (mask == 0xfffffff8.toInt()) {
            PreferModel(
                classId = classId!!,
                className = className!!,
                isChecked = isChecked!!
            )
        } else {
            val localConstructor: Constructor<PreferModel> = this.constructorRef ?:
            PreferModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                classId,
                className,
                isChecked,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreferModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("class_id")
        intAdapter.toJson(writer, value_.classId)

        writer.name("class_name")
        stringAdapter.toJson(writer, value_.className)

        writer.name("is_checked")
        intAdapter.toJson(writer, value_.isChecked)

        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PreferModel").append(')')
    }
}
