/*
 * Reads and writes BannerModel with Moshi: six string keys and one integer key. fromJson matches
 * names against the options table, stores each value in a local and clears one mask bit per key
 * read. When every key is present it calls the primary constructor; otherwise it uses a
 * default-argument constructor found by reflection and cached in constructorRef. toJson emits all
 * seven keys in a fixed order, defaults included.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerModelJsonAdapter(moshi: Moshi) : JsonAdapter<BannerModel>() {
    /**
     * The position of each name is its selectName index, its when branch and the mask bit it
     * clears; reordering one without the others mixes up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("banner_id", "cover", "type", "book_id", "url", "desc", "pop_position")
    
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bannerId")
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookId")

    @Volatile
    private var constructorRef: Constructor<BannerModel>? = null

    override fun fromJson(reader: JsonReader): BannerModel {
        // bookId starts at 0 and the strings start at null, but a missing key keeps its mask bit
        // set, so BannerModel's default ("" or 0) replaces whatever is passed.
        var bookId: Int? = 0
        // Each cleared bit marks a property read from JSON; the others take their defaults.
        var mask0 = -1
        var desc: String? = null
        var popPosition: String? = null
        var url: String? = null
        var type: String? = null
        var cover: String? = null
        var bannerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is an error rather than an empty string; if a key repeats, the
                    // last value wins.
                    bannerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bannerId", "banner_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
                        "cover", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                        "book_id", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    popPosition = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("popPosition", "pop_position", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All seven bits cleared means each branch assigned a non-null value, so the casts below
        // cannot fail.
        if (mask0 == 0xffffff80.toInt()) {
            return BannerModel(
                    bannerId = bannerId as String,
                    cover = cover as String,
                    type = type as String,
                    bookId = bookId as Int,
                    url = url as String,
                    desc = desc as String,
                    popPosition = popPosition as String
            )
        } else {
            // Example: JSON with only banner_id and url gives mask 0xffffffee, and the set bits 1,
            // 2, 3, 5 and 6 select defaults for cover, type, bookId, desc and popPosition;
            // parameter types follow property order, then the mask int and the marker.
            val localConstructor: Constructor<BannerModel> = this.constructorRef ?:
                    BannerModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Missing strings reach this call as null; the mask makes the constructor substitute
            // "" for them.
            return localConstructor.newInstance(
                    bannerId,
                    cover,
                    type,
                    bookId,
                    url,
                    desc,
                    popPosition,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BannerModel?) {
        // Nulls are refused; nullSafe() must wrap the adapter to write them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("banner_id")
        stringAdapter.toJson(writer, value.bannerId)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("pop_position")
        stringAdapter.toJson(writer, value.popPosition)
        writer.endObject()
    }

    /**
     * The capacity 33 is exact: the 21-character prefix, the 11-character name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("BannerModel").append(')')
        }
}
