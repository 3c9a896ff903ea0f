/*
 * Converts AuthModel to and from a JSON object with user and token keys for Moshi. fromJson reads
 * the keys into locals and records in a bit mask whether token was present. It then calls the
 * primary constructor directly, or calls a cached synthetic constructor that supplies the default
 * for token. toJson writes both properties.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AuthModelJsonAdapter(moshi: Moshi) : JsonAdapter<AuthModel>() {
    @Volatile
    private var constructorRef: Constructor<AuthModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("user", "token")

    private val userModelAdapter: JsonAdapter<UserModel> =
        moshi.adapter(UserModel::class.java, emptySet(), "user")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): AuthModel {
        reader.beginObject()

        var user: UserModel? = null
        var token: String? = null
        // All bits start set, and bit 1 (value 2) is cleared once token is read. user gets no bit
        // because it is required.
        var mask0 = -1
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped along with their values. A repeated key
            // overwrites the earlier value, and a JSON null throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> user =
                    userModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "user",
                        "user",
                        reader
                    )

                1 -> {
                    token = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("token", "token", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // A cleared bit means the property was read; otherwise the synthetic constructor applies its default.
        return if (mask0 == -3) {
            // For {"user":{},"token":"t"}, mask0 is -1 and ~2 = -3, so this branch runs and the
            // token cast holds. user is checked only after endObject.
            AuthModel(user ?: throw Util.missingProperty("user", "user", reader), token as String)
        } else {
            // For {"user":{}}, mask0 stays -1, so token is passed as null and the mask tells the
            // constructor to use its default. The lookup is cached in constructorRef.
            val localConstructor: Constructor<AuthModel> = this.constructorRef ?:
            AuthModel::class.java.getDeclaredConstructor(
                UserModel::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                user ?: throw Util.missingProperty("user", "user", reader),
                token,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userModelAdapter.toJson(writer, value_.user)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    /**
     * 31 is the exact length of the result: 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AuthModel").append(')')
    }
}
