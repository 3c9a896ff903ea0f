/*
 * Converts DLMessageModel to and from JSON with Moshi. fromJson walks the object once, sends each
 * known key through a per-type adapter and clears that key's bit in a presence mask. When reading
 * ends, the mask chooses between the plain constructor and a reflective one that applies Kotlin
 * defaults; the reflective one is kept in constructorRef after first use. toJson writes every
 * property back under its JSON key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLMessageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DLMessageModel>() {

    /**
     * Key order here fixes the indexes selectName returns, which the when branches and the mask
     * bits in fromJson depend on; reordering one means reordering all.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "content", "deep_link", "image", "data_type", "data_id", "read_status", "create_time", "end_time", "book")

    /**
     * Shared by id, data_type, data_id and read_status, as the string adapter below is shared by
     * the four string keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createTime")

    /**
     * Nullable, so a JSON null for book is accepted instead of being rejected like the other keys.
     */
    private val nullableBookModelAdapter: JsonAdapter<BookModel?> = moshi.adapter(BookModel::class.java, emptySet(), "book")

    /**
     * Two threads on a first call may each look the constructor up and store it, but both find the
     * same one.
     */
    @Volatile
    private var constructorRef: Constructor<DLMessageModel>? = null

    override fun fromJson(reader: JsonReader): DLMessageModel {
        // For an absent key these starting values are ignored, since its mask bit tells the
        // constructor to use the default instead.
        var id: Int? = 0
        var title: String? = null
        var content: String? = null
        var deepLink: String? = null
        var image: String? = null
        var dataType: Int? = 0
        var dataId: Int? = 0
        var readStatus: Int? = 0
        var createTime: Long? = 0
        var endTime: Long? = 0
        var book: BookModel? = null

        // Starts with all bits set; bit n is cleared when key n of options is read, so an object
        // with only id and title leaves 0xfffffffc.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property throws the error Util.unexpectedNull
                    // builds, naming both the property and its JSON key.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    dataType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataType", "data_type", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    dataId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataId", "data_id", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    readStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readStatus", "read_status", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime", "create_time", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "end_time", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    // An explicit null still clears bit 1024, so null is passed as read rather
                    // than the default.
                    book = nullableBookModelAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                -1 -> {
                    // Keys not listed in options are skipped with their values, so extra fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 means bits 0 to 10, one per key, are all cleared: every key was read, and the
        // casts below hold because nulls were already rejected.
        if (mask == 0xfffff800.toInt()) {
            return DLMessageModel(
                id = id!!,
                title = title as String,
                content = content as String,
                deepLink = deepLink as String,
                image = image as String,
                dataType = dataType!!,
                dataId = dataId!!,
                readStatus = readStatus!!,
                createTime = createTime!!,
                endTime = endTime!!,
                book = book
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in their defaults from the mask.
            val localConstructor: Constructor<DLMessageModel> = this.constructorRef ?:
                DLMessageModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, BookModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Set mask bits tell the constructor which arguments to replace with defaults; for
            // 0xfffffffc, content through book take defaults while id and title keep parsed
            // values. The final null fills the marker slot.
            return localConstructor.newInstance(id, title, content, deepLink, image, dataType, dataId, readStatus, createTime, endTime, book, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DLMessageModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, so output carries all eleven keys in the
        // order of options.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        this.stringAdapter.toJson(writer, value_.content)
        writer.name("deep_link")
        this.stringAdapter.toJson(writer, value_.deepLink)
        writer.name("image")
        this.stringAdapter.toJson(writer, value_.image)
        writer.name("data_type")
        this.intAdapter.toJson(writer, value_.dataType)
        writer.name("data_id")
        this.intAdapter.toJson(writer, value_.dataId)
        writer.name("read_status")
        this.intAdapter.toJson(writer, value_.readStatus)
        writer.name("create_time")
        this.longAdapter.toJson(writer, value_.createTime)
        writer.name("end_time")
        this.longAdapter.toJson(writer, value_.endTime)
        writer.name("book")
        // Goes through the nullable adapter, so a null book reaches the writer as null instead of
        // throwing.
        this.nullableBookModelAdapter.toJson(writer, value_.book)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(36) { append("GeneratedJsonAdapter(DLMessageModel)") }
    }
}
