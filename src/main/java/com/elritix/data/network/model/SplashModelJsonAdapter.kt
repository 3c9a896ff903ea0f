/*
 * Converts SplashModel to and from a JSON object with eight snake_case keys. fromJson reads keys
 * in any order, keeps each value in a local, and clears one mask bit per key seen. The mask then
 * decides between calling the primary constructor directly and calling the defaults constructor,
 * which is found by reflection and cached in constructorRef. toJson writes all eight keys back in
 * a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SplashModelJsonAdapter(moshi: Moshi) : JsonAdapter<SplashModel>() {
    /**
     * selectName returns a key's position in this list, so the order here fixes the case numbers
     * in fromJson and the mask bit each key clears (position n clears bit n).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "type",
        "book_id",
        "url",
        "desc",
        "start_time",
        "end_time",
        "image"
    )
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "bookId")
    
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "startTime")
    
    /**
     * Holds the defaults constructor after its first reflective lookup; two threads that miss at
     * once each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SplashModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SplashModel)"

    override fun fromJson(reader: JsonReader): SplashModel? {
        var title: String? = null
        var type: String? = null
        // Primitive locals start at zero only as placeholders: if their key is absent, the bit
        // stays set and the defaults constructor uses the declared default instead.
        var bookId: Int? = 0
        var url: String? = null
        var desc: String? = null
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var image: String? = null
        // All 32 bits start set and each key clears only its own bit; bits 8 to 31 are never
        // touched, so a complete object ends at 0xffffff00.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null is an error, unlike an absent key, which
                    // falls back to the default.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    // Clears bit 0; if the key repeats, the bit is cleared again and the later
                    // value overwrites the earlier one.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                        "book_id", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
                        "start_time", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                        "end_time", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                        "image", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 7 all cleared means every local received a non-null value, so the casts and !!
        // cannot fail here.
        return if (mask == 0xffffff00.toInt()) {
            SplashModel(
                title = title as String,
                type = type as String,
                bookId = bookId!!,
                url = url as String,
                desc = desc as String,
                startTime = startTime!!,
                endTime = endTime!!,
                image = image as String
            )
        } else {
            // At least one key was missing. For example, with no "image" key, bit 7 stays set, the
            // mask is 0xffffff80, and this branch runs.
            val localConstructor = this.constructorRef ?:
                SplashModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.java, String::class.java, String::class.java, Long::class.java,
                    Long::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // For each parameter whose mask bit is set, the declared default replaces the passed
            // value; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                title,
                type,
                bookId,
                url,
                desc,
                startTime,
                endTime,
                image,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property, so a value read from partial JSON comes back out with all eight keys.
     */
    override fun toJson(writer: JsonWriter, value_: SplashModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("start_time")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
