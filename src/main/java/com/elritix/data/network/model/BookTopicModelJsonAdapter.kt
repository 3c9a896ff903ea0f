/*
 * Converts BookTopicModel to and from a JSON object with ten fixed keys. fromJson walks the object
 * once and matches each name against options by index. It stores each value in a local and clears
 * that property's bit in mask0. When the object closes, a fully cleared mask calls the primary
 * constructor. Any other mask goes to a reflected constructor that fills defaults for the unset
 * properties; that constructor is looked up once and kept in constructorRef. toJson writes every
 * property back under the same keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookTopicModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookTopicModel>() {
    /**
     * Index order here is the contract for the when branches below: selectName returns 0 for "id"
     * through 9 for "user_num", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "topic_name", "short_name",
        "intro", "add_time", "add_timeseconds", "topic_cover", "book_num", "read_num", "user_num")
    /**
     * One Int adapter and one String adapter are shared by all properties of their type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "topicName")
    /**
     * Caches the reflected defaults constructor; two threads may both look it up, but each stores
     * an equivalent reference, so the race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BookTopicModel>? = null

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): BookTopicModel {
        // Int locals start at 0 rather than null because the reflected constructor takes primitive
        // ints, and a null there cannot be unboxed; the mask bit tells the constructor to ignore
        // this placeholder.
        var id: Int? = 0
        var topicName: String? = null
        var shortName: String? = null
        var intro: String? = null
        var addTime: String? = null
        var addTimeSeconds: Int? = 0
        var topicCover: String? = null
        var bookNum: Int? = 0
        var readNum: Int? = 0
        var userNum: Int? = 0
        // Each cleared bit marks a property that was read and so needs no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a JSON null throws instead of falling back to the
                    // default; a repeated key simply overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    topicName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "topicName", "topic_name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shortName", "short_name", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro",
                        "intro", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    addTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addTime",
                        "add_time", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    addTimeSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "addTimeSeconds", "add_timeseconds", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    topicCover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "topicCover", "topic_cover", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    bookNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookNum",
                        "book_num", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    readNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readNum",
                        "read_num", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    userNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNum",
                        "user_num", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All ten properties were read: call the primary constructor directly.
        return if (mask0 == -1024) {
            // Clearing bits 0x1 through 0x200 from -1 leaves -1 and 0x3FF.inv(), which is -1024;
            // the casts cannot fail here because every local was assigned from a non-null read.
            BookTopicModel(
                id = id as Int,
                topicName = topicName as String,
                shortName = shortName as String,
                intro = intro as String,
                addTime = addTime as String,
                addTimeSeconds = addTimeSeconds as Int,
                topicCover = topicCover as String,
                bookNum = bookNum as Int,
                readNum = readNum as Int,
                userNum = userNum as Int
            )
        } else {
            // Example: if only "intro" was absent, mask0 is -1024 or 0x8, which is -1016, and the
            // constructor applies the empty-string default for intro. The parameters are the ten
            // property types in declaration order, then an int mask, then the marker.
            val localConstructor = constructorRef ?:
                BookTopicModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            // mask0 is passed as the mask argument and null as the marker argument.
            localConstructor.newInstance(id, topicName, shortName, intro, addTime, addTimeSeconds,
                topicCover, bookNum, readNum, userNum, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookTopicModel?) {
        // A null model is rejected rather than written as JSON null; callers that need that must
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are always written, even when a property still holds its default, so toJson
        // output parses back with a fully cleared mask.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("topic_name")
        stringAdapter.toJson(writer, value_.topicName)
        writer.name("short_name")
        stringAdapter.toJson(writer, value_.shortName)
        writer.name("intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("add_time")
        stringAdapter.toJson(writer, value_.addTime)
        writer.name("add_timeseconds")
        intAdapter.toJson(writer, value_.addTimeSeconds)
        writer.name("topic_cover")
        stringAdapter.toJson(writer, value_.topicCover)
        writer.name("book_num")
        intAdapter.toJson(writer, value_.bookNum)
        writer.name("read_num")
        intAdapter.toJson(writer, value_.readNum)
        writer.name("user_num")
        intAdapter.toJson(writer, value_.userNum)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookTopicModel)"
}
