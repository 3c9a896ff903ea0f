/*
 * Converts RankingSelectModel to and from a JSON object with six keys, reusing one Int adapter and
 * one String adapter. fromJson reads the object once, stores each recognised value and clears one
 * mask bit per key. It then calls the plain constructor if all six keys arrived, or otherwise a
 * cached default-argument constructor found by reflection. toJson writes all six keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankingSelectModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RankingSelectModel>() {
    /**
     * Order matters: selectName returns the matched key's position here, which picks the branch
     * below and the mask bit cleared (index n clears bit 1 shl n).
     */
    private val options = JsonReader.Options.of(
        "data_type",
        "rank_id",
        "rank_title",
        "icon_url",
        "icon_url_active",
        "rank_type"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "dataType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "rankTitle")
    /**
     * Caches the reflective constructor lookup; volatile, so a reader sees null or a found
     * constructor, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RankingSelectModel>? = null
    override fun fromJson(reader: JsonReader): RankingSelectModel {
        // The ints start at 0, not null, so the reflective call has values for its int parameters
        // when these keys are missing; the set mask bit then makes the constructor use the
        // declared default instead.
        var dataType: Int? = 0
        var rankId: Int? = 0
        var rankTitle: String? = null
        var iconUrl: String? = null
        var iconUrlActive: String? = null
        var rankType: String? = null
        // Every bit starts set, meaning "use the default"; each key read clears its own bit, so
        // afterwards any set bit among the low six marks an absent key.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dataType = intAdapter.fromJson(reader)
                    // A key sent with JSON null is an error, not a fallback to the default; only
                    // an absent key gets the default.
                    if (dataType == null) {
                        val _exception = Util.unexpectedNull("dataType", "data_type", reader)
                        throw _exception
                    }
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    rankId = intAdapter.fromJson(reader)
                    if (rankId == null) {
                        val _exception = Util.unexpectedNull("rankId", "rank_id", reader)
                        throw _exception
                    }
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    rankTitle = stringAdapter.fromJson(reader)
                    if (rankTitle == null) {
                        val _exception = Util.unexpectedNull("rankTitle", "rank_title", reader)
                        throw _exception
                    }
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                    if (iconUrl == null) {
                        val _exception = Util.unexpectedNull("iconUrl", "icon_url", reader)
                        throw _exception
                    }
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    iconUrlActive = stringAdapter.fromJson(reader)
                    if (iconUrlActive == null) {
                        val _exception = Util.unexpectedNull(
                            "iconUrlActive",
                            "icon_url_active",
                            reader
                        )
                        throw _exception
                    }
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    rankType = stringAdapter.fromJson(reader)
                    if (rankType == null) {
                        val _exception = Util.unexpectedNull("rankType", "rank_type", reader)
                        throw _exception
                    }
                    mask = mask and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning every key was seen. Example:
        // only data_type and rank_title gives -1 and ~1 and ~4 = 0xfffffffa, which fails this test
        // and goes to the reflective branch with the rankId, iconUrl, iconUrlActive and rankType
        // bits still set.
        return if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            RankingSelectModel(
                dataType = dataType!!,
                rankId = rankId!!,
                rankTitle = rankTitle as String,
                iconUrl = iconUrl as String,
                iconUrlActive = iconUrlActive as String,
                rankType = rankType as String
            )
        } else {
            val localConstructor: Constructor<RankingSelectModel> =
                this.constructorRef ?: RankingSelectModel::class.java.getDeclaredConstructor(
                        Int::class.java,
                        Int::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Passes the six values, the mask saying which to replace with defaults, and null for
            // the marker parameter that only gives this synthetic constructor its own signature.
            localConstructor.newInstance(
                dataType,
                rankId,
                rankTitle,
                iconUrl,
                iconUrlActive,
                rankType,
                mask,
                null
            )
        }
    }

    /**
     * Null input is rejected, so callers needing nulls wrap this adapter with nullSafe(). Keys are
     * written in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: RankingSelectModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("data_type")
        intAdapter.toJson(writer, value_.dataType)
        writer.name("rank_id")
        intAdapter.toJson(writer, value_.rankId)
        writer.name("rank_title")
        stringAdapter.toJson(writer, value_.rankTitle)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("icon_url_active")
        stringAdapter.toJson(writer, value_.iconUrlActive)
        writer.name("rank_type")
        stringAdapter.toJson(writer, value_.rankType)
        writer.endObject()
    }

    /**
     * Capacity 40 is exactly the length of GeneratedJsonAdapter(RankingSelectModel).
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("RankingSelectModel").append(')')
        }
}
