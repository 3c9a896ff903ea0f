/*
 * Converts AdRewardModel to and from JSON with Moshi. fromJson reads keys in any order and records
 * in a bit mask which of the eight properties arrived. It then builds the object through the
 * primary constructor when all eight are present, or else through a reflected defaults constructor
 * that it caches in constructorRef. toJson always writes all eight keys in a fixed order. The int,
 * string and boolean adapters come from the supplied Moshi instance and serve both directions.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdRewardModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdRewardModel>() {
    /**
     * The order of these names sets the index that selectName returns, and the when branches and
     * mask bits in fromJson depend on that index, so reordering one without the other mismatches
     * fields.
     */
    private val options = JsonReader.Options.of(
        "code",
        "desc",
        "reward",
        "props_reward",
        "msg",
        "is_update_version",
        "advertis_page",
        "show_book_num",
    )
    /**
     * One adapter per value type is reused for every property of that type; the last argument
     * names a property for Moshi's lookup errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "code",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "desc",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isUpdate",
    )

    @Volatile
    private var constructorRef: Constructor<AdRewardModel>? = null

    override fun fromJson(reader: JsonReader): AdRewardModel {
        // These starting values are only placeholders: when a key is absent its mask bit stays set
        // and the constructor's own default wins, so a missing code yields -1, not 0.
        var code = 0
        var desc: String? = null
        var reward = 0
        var propsReward = 0
        var msg: String? = null
        var isUpdate = false
        var advertisPage: String? = null
        var showBookNum = 0
        reader.beginObject()
        // Starts with every bit set, and reading option index i clears bit i; after all eight keys
        // the low eight bits are zero and mask equals -256.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are dropped together with their values, so unknown
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, and a
                    // repeated key overwrites the earlier value.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader,
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc",
                        "desc",
                        reader,
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    reward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reward",
                        "reward",
                        reader,
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    propsReward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "props_reward",
                        "props_reward",
                        reader,
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "msg",
                        "msg",
                        reader,
                    )
                    mask = mask and 16.inv()
                }
                5 -> {
                    isUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isUpdate",
                        "is_update_version",
                        reader,
                    )
                    mask = mask and 32.inv()
                }
                6 -> {
                    advertisPage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "page",
                        "advertis_page",
                        reader,
                    )
                    mask = mask and 64.inv()
                }
                7 -> {
                    showBookNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showBookNum",
                        "show_book_num",
                        reader,
                    )
                    mask = mask and 128.inv()
                }
            }
        }
        reader.endObject()

        // All eight fields present: call the primary constructor directly
        return if (mask == -256) {
            // With every mask bit cleared, every nullable local was assigned, so these String
            // casts cannot fail.
            @Suppress("UNCHECKED_CAST")
            AdRewardModel(
                code = code,
                desc = desc as String,
                reward = reward,
                propsReward = propsReward,
                msg = msg as String,
                isUpdate = isUpdate,
                page = advertisPage as String,
                showBookNum = showBookNum,
            )
        } else {
            // A key was missing, so this resolves Kotlin's synthetic constructor: it takes the
            // eight values plus an int mask and a marker, and uses the declared default for each
            // argument whose mask bit is set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: AdRewardModel::class.java.getDeclaredConstructor(
                Int::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                String::class.java,
                Boolean::class.java,
                String::class.java,
                Int::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorRef = it
            }
            // Example: a payload with only code and msg gives mask -1 & ~1 & ~16 = -18, so the
            // other six properties get their defaults; the null fills the marker slot.
            localConstructor.newInstance(
                code,
                desc,
                reward,
                propsReward,
                msg,
                isUpdate,
                advertisPage,
                showBookNum,
                mask,
                null,
            )
        }
    }

    /**
     * Writes every property, defaults included, so the output always has eight keys; a null value
     * throws, and callers who need JSON null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AdRewardModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("reward")
        intAdapter.toJson(writer, value.reward)
        writer.name("props_reward")
        intAdapter.toJson(writer, value.propsReward)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("is_update_version")
        booleanAdapter.toJson(writer, value.isUpdate)
        writer.name("advertis_page")
        stringAdapter.toJson(writer, value.page)
        writer.name("show_book_num")
        intAdapter.toJson(writer, value.showBookNum)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable name for debugging; 35 is the builder's initial capacity.
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("AdRewardModel").append(')')
        }
}
