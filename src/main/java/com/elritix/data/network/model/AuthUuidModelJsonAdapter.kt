/*
 * Converts AuthUuidModel to and from JSON with device_id, timestamp and auth_token keys for Moshi.
 * fromJson reads each key into a local and clears a mask bit for each defaultable string it reads.
 * A fully set pair of bits leads to the primary constructor. Otherwise a reflective synthetic
 * constructor, cached across calls, fills the defaults. toJson writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AuthUuidModelJsonAdapter(moshi: Moshi) : JsonAdapter<AuthUuidModel>() {
    /**
     * This field is volatile so other threads see the cached constructor, and a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AuthUuidModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("device_id", "timestamp", "auth_token")

    /**
     * One String adapter serves both deviceId and authToken.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timestamp")

    override fun fromJson(reader: JsonReader): AuthUuidModel {
        reader.beginObject()

        var deviceId: String? = null
        var timestamp: Long? = null
        var authToken: String? = null
        // Bit 0 (value 1) tracks deviceId and bit 2 (value 4) tracks authToken. timestamp is
        // required and has no bit.
        var mask0 = -1
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values, a repeated key keeps the last
            // value, and a JSON null throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> timestamp =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp",
                        "timestamp",
                        reader
                    )

                2 -> {
                    authToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authToken", "auth_token", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // A cleared bit means the property was read; otherwise the synthetic constructor applies its default.
        return if (mask0 == -6) {
            // -1 and ~1 and ~4 give -6, which means both strings were read and the casts hold. A
            // missing timestamp throws in either branch.
            AuthUuidModel(
                deviceId as String,
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                authToken as String
            )
        } else {
            // If only device_id and timestamp are present, mask0 is -2. authToken then goes in as
            // null, and the constructor substitutes its default; the trailing null argument fills
            // the marker parameter.
            val localConstructor: Constructor<AuthUuidModel> = this.constructorRef ?:
            AuthUuidModel::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                deviceId,
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                authToken,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthUuidModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, so reading the output back takes the
        // direct branch.
        writer.beginObject()
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("auth_token")
        stringAdapter.toJson(writer, value_.authToken)
        writer.endObject()
    }

    /**
     * 35 is the exact length of the result: 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AuthUuidModel").append(')')
    }
}
