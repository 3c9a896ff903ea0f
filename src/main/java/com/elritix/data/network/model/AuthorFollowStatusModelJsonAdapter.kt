/*
 * Converts AuthorFollowStatusModel to and from a JSON object with author and followStatus keys for
 * Moshi. fromJson reads the keys and clears a mask bit when followStatus is present. If that bit
 * is cleared it calls the primary constructor. Otherwise it calls a cached reflective synthetic
 * constructor that applies the default. toJson writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AuthorFollowStatusModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuthorFollowStatusModel>() {
    @Volatile
    private var constructorRef: Constructor<AuthorFollowStatusModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("author", "followStatus")

    private val authorModelAdapter: JsonAdapter<AuthorModel> =
        moshi.adapter(AuthorModel::class.java, emptySet(), "author")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "followStatus")

    override fun fromJson(reader: JsonReader): AuthorFollowStatusModel {
        // This starts as false rather than null because the reflective constructor takes a
        // primitive boolean. A null could not be unboxed when followStatus is missing.
        var followStatus: Boolean? = false
        reader.beginObject()

        var author: AuthorModel? = null
        // Only bit 1 (value 2) is used, and it is cleared when followStatus is read. author is
        // required.
        var mask0 = -1
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, and a JSON null for either key
            // throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> author =
                    authorModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "author",
                        "author",
                        reader
                    )

                1 -> {
                    followStatus = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("followStatus", "followStatus", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // A cleared bit means the property was read; otherwise the synthetic constructor applies its default.
        return if (mask0 == -3) {
            // -1 and ~2 = -3 means followStatus was read, so the !! holds. author is checked after
            // endObject.
            AuthorFollowStatusModel(
                author ?: throw Util.missingProperty("author", "author", reader),
                followStatus!!
            )
        } else {
            // With no followStatus key, mask0 stays -1, so the constructor ignores the placeholder
            // false and applies its own default.
            val localConstructor: Constructor<AuthorFollowStatusModel> = this.constructorRef ?:
            AuthorFollowStatusModel::class.java.getDeclaredConstructor(
                AuthorModel::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                author ?: throw Util.missingProperty("author", "author", reader),
                followStatus,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthorFollowStatusModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written every time, including a defaulted followStatus.
        writer.beginObject()
        writer.name("author")
        authorModelAdapter.toJson(writer, value_.author)
        writer.name("followStatus")
        booleanAdapter.toJson(writer, value_.followStatus)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the result: 21 + 23 + 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AuthorFollowStatusModel").append(')')
    }
}
