/*
 * Converts ThemeConfigModel to and from JSON with Moshi for five keys. Reading clears one mask bit
 * for each key it finds. If all five appear, it calls the primary constructor. Otherwise it
 * reflectively calls Kotlin's defaults constructor with the mask, so each absent field takes its
 * declared default. The string adapter and the long adapter are each shared by two properties. The
 * reflected constructor is cached in a volatile field, and writing always emits all five keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThemeConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<ThemeConfigModel>() {

    /**
     * Positions 0 to 4 are what selectName returns; the when branches and mask bits 0 to 4 follow
     * the same order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("title", "background_type", "start_time", "end_time",
            "image_url")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * The JSON key "background_type" maps to the property named type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "startTime")

    @Volatile
    private var constructorRef: Constructor<ThemeConfigModel>? = null

    override fun fromJson(reader: JsonReader): ThemeConfigModel {
        var title: String? = null
        // Primitive-typed locals start at 0 rather than null, because newInstance unboxes them
        // into int and long parameters where null would fail; when a mask bit is set, the
        // constructor ignores these placeholders.
        var type: Int? = 0
        var startTime: Long? = 0
        var endTime: Long? = 0
        // Reference-typed locals may stay null; the defaults constructor replaces them with an
        // empty string when their bit is set.
        var image: String? = null
        // A set bit marks a defaulted parameter that was absent from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title",
                                reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                    // As with every key, an explicit null throws instead of falling back to the
                    // default 0.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "background_type",
                                reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    startTime = longAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "start_time",
                                reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    endTime = longAdapter.fromJson(reader)
                    if (endTime == null) {
                        throw Util.unexpectedNull("endTime", "end_time",
                                reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image_url",
                                reader)
                    }
                    // 0x10 is bit 4, the last of the five mask bits.
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // All parameters were present, so the primary constructor can be called directly
        if (mask0 == -32) {
            // -32 is all ones with bits 0 through 4 cleared, which is reached only when every key
            // appeared at least once.
            return ThemeConfigModel(
                    title = title as String,
                    type = type as Int,
                    startTime = startTime as Long,
                    endTime = endTime as Long,
                    image = image as String
            )
        }
        val localConstructor: Constructor<ThemeConfigModel>? = constructorRef
        val result = if (localConstructor == null) {
            // The parameter list mirrors the defaults constructor: the five properties in
            // declaration order, one Int mask (five bits fit in one), then the marker.
            val constructor = ThemeConfigModel::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            constructor
        } else {
            localConstructor
        }
        // Example: {"title":"a","image_url":"b"} clears bits 0 and 4, giving mask0 = -18; bits 1
        // to 3 stay set, so type, startTime and endTime get their defaults of 0.
        return result.newInstance(title, type, startTime, endTime, image, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ThemeConfigModel?) {
        // Nullable values must be wrapped with nullSafe(); a raw null reaching this point throws
        // NullPointerException.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("background_type")
        intAdapter.toJson(writer, value.type)
        writer.name("start_time")
        // Both times go through the same long adapter and are written as JSON numbers.
        longAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("image_url")
        stringAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ThemeConfigModel)"
    }
}
