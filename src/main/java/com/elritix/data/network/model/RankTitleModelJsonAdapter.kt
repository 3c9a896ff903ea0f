/*
 * Reads and writes RankTitleModel as a JSON object with the keys rank_id, rank_name and deep_link,
 * passing each value to an Int or String adapter from the given Moshi. fromJson records in a bit
 * mask which keys it saw, then uses that mask to choose between the plain constructor and a
 * reflective constructor that fills in defaults for absent keys. toJson writes all three keys
 * every time, in that order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RankTitleModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RankTitleModel>() {
    /**
     * The first read that lacks a key fills this, and later reads reuse it; it is volatile so
     * other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<RankTitleModel>? = null

    /**
     * selectName returns indexes in this order, so it must match the 0, 1 and 2 branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("rank_id", "rank_name", "deep_link")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "rankId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "rankName"
    )

    override fun toString(): String = "GeneratedJsonAdapter(RankTitleModel)"
    
    override fun fromJson(reader: JsonReader): RankTitleModel {
        reader.beginObject()
        var rankId: Int? = 0
        var rankName: String? = null
        var deepLink: String? = null
        // One bit per property; a bit still set means the default value is used
        var mask = 0b11111111111111111111111111111111.toInt()
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // A key not in options is dropped together with its whole value.
                    reader.skipValue()
                }
                
                0 -> {
                    // A JSON null throws here even when the property could take a default, and a
                    // repeated key overwrites the earlier value.
                    rankId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rankId", "rank_id", reader)
                    mask = mask and 1.inv()
                }
                
                1 -> {
                    rankName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rankName", "rank_name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    deepLink = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deepLink", "deep_link", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, so every key was present; if only rank_id is missing
        // the mask is -7, bit 0 stays set and the else branch runs.
        return if (mask == -8) {
            RankTitleModel(
                rankId = rankId!!,
                rankName = rankName as String,
                deepLink = deepLink as String
            )
        } else {
            val constructorRef = this.constructorRef ?: RankTitleModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with their defaults, and
            // the trailing null fills its marker parameter.
            constructorRef.newInstance(rankId, rankName, deepLink, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RankTitleModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank_id")
        intAdapter.toJson(writer,
            value_.rankId)
        writer.name("rank_name")
        stringAdapter.toJson(writer,
            value_.rankName)
        writer.name("deep_link")
        stringAdapter.toJson(writer,
            value_.deepLink)
        writer.endObject()
    }
}
