/*
 * Converts BookFreeInfoModel to and from a JSON object keyed free_status, end_time, remain_time
 * and prompt. fromJson clears one mask bit for each key it reads. With all four keys present it
 * calls the primary constructor. Otherwise it calls the cached default-arguments constructor,
 * which gives each missing key the model's default. toJson always writes all four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookFreeInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookFreeInfoModel>() {
    /**
     * Looked up on the first object with a missing key and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<BookFreeInfoModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("free_status",
        "end_time", "remain_time", "prompt")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "freeStatus")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "endTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "prompt")

    /**
     * A JSON null for any key throws JsonDataException naming both the Kotlin property and the
     * JSON key, for example "freeStatus" and "free_status".
     */
    override fun fromJson(reader: JsonReader): BookFreeInfoModel {
        var freeStatus = 0
        var endTime = 0L
        var remainTime = 0L
        var prompt: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    freeStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("freeStatus", "free_status", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    endTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endTime", "end_time", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    remainTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("remainTime", "remain_time", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    prompt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prompt", "prompt", reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 3 cleared is 0xFFFFFFF0, which is -16.
        if (mask == -16) {
            // All four properties were present
            return BookFreeInfoModel(
                freeStatus = freeStatus,
                endTime = endTime,
                remainTime = remainTime,
                prompt = prompt as String
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<BookFreeInfoModel> = this.constructorRef
            ?: BookFreeInfoModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // If only prompt was absent, the mask is -8 with bit 3 still set. The constructor then
        // ignores the null prompt passed here and uses "", while freeStatus, endTime and
        // remainTime keep the values read.
        return localConstructor.newInstance(
            freeStatus,
            endTime,
            remainTime,
            prompt,
            mask,
            null
        )
    }

    /**
     * A null model throws rather than writing JSON null; the four keys are written in the same
     * order as options.
     */
    override fun toJson(writer: JsonWriter, value: BookFreeInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("free_status")
        intAdapter.toJson(writer, value.freeStatus)
        writer.name("end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("remain_time")
        longAdapter.toJson(writer, value.remainTime)
        writer.name("prompt")
        stringAdapter.toJson(writer, value.prompt)
        writer.endObject()
    }

    /**
     * A capacity of 39 is exactly the length of "GeneratedJsonAdapter(BookFreeInfoModel)".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append("(BookFreeInfoModel)")
    }
}
