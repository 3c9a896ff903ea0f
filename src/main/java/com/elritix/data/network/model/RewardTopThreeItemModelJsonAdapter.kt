/*
 * Reads and writes RewardTopThreeItemModel as a JSON object with the keys num, user_id, avatar_url
 * and name. fromJson matches each key by its index in options, decodes it with the shared int or
 * string adapter, and clears one bit of a mask for each key found. The mask then chooses between
 * the primary constructor and a reflective defaults constructor, which is looked up once and
 * cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardTopThreeItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<RewardTopThreeItemModel>() {

    @Volatile
    private var constructorRef: Constructor<RewardTopThreeItemModel>? = null

    /**
     * The order matters because selectName returns the index of the matched key, and the when
     * branches below depend on indices 0 to 3 in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "num",
        "user_id",
        "avatar_url",
        "name"
    )

    /**
     * Serves both num and user_id, just as stringAdapter serves both avatar_url and name.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "num")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "avatarUrl")


    override fun fromJson(reader: JsonReader): RewardTopThreeItemModel? {
        var num: Int? = 0
        var userId: Int? = 0
        var avatarUrl: String? = null
        var name: String? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1. A repeated key overwrites the earlier value and
            // clears the same bit again.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a key that is present throws instead of falling back to a
                    // default.
                    num =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "num",
                            "num",
                            reader
                        )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userId",
                            "user_id",
                            reader
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    avatarUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "avatarUrl",
                            "avatar_url",
                            reader
                        )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    name =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing four bits from -1 gives -16, since -1 becomes -2, then -4, -8 and -16. In that
        // case each variable holds a non-null value, so the casts below succeed.
        if (mask0 == -16) {
            // All properties were present
            return RewardTopThreeItemModel(
                num as Int,
                userId as Int,
                avatarUrl as String,
                name as String
            )
        }
        // Some properties were absent; the synthetic constructor fills in their defaults
        val localConstructor: Constructor<RewardTopThreeItemModel> = this.constructorRef
            ?: RewardTopThreeItemModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits that are still set tell the constructor to use the declared default for that
        // parameter. For example, if name is missing, the mask stays -8 and only bit 3 marks name.
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(num, userId, avatarUrl, name, mask0, null)
    }

    /**
     * A null value throws, so callers that need JSON null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RewardTopThreeItemModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("num")
        intAdapter.toJson(writer, value.num)
        writer.name("user_id")

        intAdapter.toJson(writer, value.userId)
        writer.name("avatar_url")

        stringAdapter.toJson(writer, value.avatarUrl)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.endObject()
    }


    override fun toString(): String {
        return "GeneratedJsonAdapter(RewardTopThreeItemModel)"
    }
}
