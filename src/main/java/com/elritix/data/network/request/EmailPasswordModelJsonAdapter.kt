/*
 * Converts EmailPasswordModel to and from a JSON object with keys email, password and nickname,
 * all read and written through one shared String adapter. fromJson clears one bit of an int mask
 * for each key it finds. It then calls the three-argument constructor directly, or, when any key
 * was absent, calls the Kotlin default-argument constructor by reflection with that mask. toJson
 * writes all three keys in a fixed order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmailPasswordModelJsonAdapter(moshi: Moshi) : JsonAdapter<EmailPasswordModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password",
        "nickname")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<EmailPasswordModel>? = null

    override fun fromJson(reader: JsonReader): EmailPasswordModel {
        var email: String? = null
        var password: String? = null
        var nickname: String? = null
        // Starts with all bits set; bits 1, 2 and 4 are cleared when email, password and nickname
        // are read, and an explicit JSON null throws before its bit changes.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    nickname = stringAdapter.fromJson(reader)
                    if (nickname == null) {
                        throw Util.unexpectedNull("nickname", "nickname", reader)
                    }
                    mask = mask and (4.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, so every key was present and the !! below
        // cannot fail; if only email is present, mask is -2 and the else branch runs.
        if (mask == -8) {
            @Suppress("UNCHECKED_CAST")
            return EmailPasswordModel(email!!, password!!, nickname!!)
        } else {
            val constructorRef =
                this.constructorRef ?: EmailPasswordModel::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return constructorRef.newInstance(email, password, nickname, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EmailPasswordModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("nickname")
        stringAdapter.toJson(writer, value.nickname)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(EmailPasswordModel)"
}
