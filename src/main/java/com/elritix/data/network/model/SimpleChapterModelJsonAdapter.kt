/*
 * Converts JSON objects with keys id, title, vip, price and utime to and from SimpleChapterModel
 * through Moshi. fromJson reads the keys in any order, throws on an explicit null, skips unknown
 * keys and records each key it reads in a bitmask. If all five keys appear it calls the primary
 * constructor; otherwise it passes the mask to the Kotlin defaults constructor, which is looked up
 * by reflection once and then cached. toJson writes the same five keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimpleChapterModelJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleChapterModel>() {
    /**
     * The indexes here are what selectName returns, so this order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "title",
            "vip",
            "price",
            "utime")

    /**
     * This single Int adapter is shared by id, vip, price and utime.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * Caches the reflective constructor lookup. Volatile makes the stored value visible to other
     * threads; if two threads race, both look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SimpleChapterModel>? = null

    override fun fromJson(reader: JsonReader): SimpleChapterModel {
        var id: Int? = 0
        var title: String? = null
        var vip: Int? = 0
        var price: Int? = 0
        var hash: Int? = 0
        // All bits start set, and each key read clears its own bit (id 1, title 2, vip 4, price 8,
        // utime 16). A bit that is still set marks a parameter that must take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    vip = intAdapter.fromJson(reader)
                    if (vip == null) throw Util.unexpectedNull("vip", "vip", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    price = intAdapter.fromJson(reader)
                    if (price == null) throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    hash = intAdapter.fromJson(reader)
                    if (hash == null) throw Util.unexpectedNull("hash", "utime", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, which means every key was read. For example,
        // if vip is missing, bit 4 stays set, the mask ends as -28, and the else branch runs.
        return if (mask == -32) {
            // All parameters with defaults are present.
            SimpleChapterModel(
                    id = id!!,
                    title = title as String,
                    vip = vip!!,
                    price = price!!,
                    utime = hash!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = constructorRef ?: SimpleChapterModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // The arguments follow the constructor signature: the five values, then the mask that
            // says which of them to replace with defaults, then null for the marker parameter.
            localConstructor.newInstance(
                    id,
                    title,
                    vip,
                    price,
                    hash,
                    mask,
                    null
            )
        }
    }

    /**
     * A null value throws, so writing null needs the nullSafe wrapper. The utime key is written
     * from the utime property.
     */
    override fun toJson(writer: JsonWriter, value: SimpleChapterModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("vip")
        intAdapter.toJson(writer, value.vip)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("utime")
        intAdapter.toJson(writer, value.utime)
        writer.endObject()
    }

    /**
     * The 40 is only a starting capacity for the StringBuilder.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SimpleChapterModel").append(')')
    }
}
