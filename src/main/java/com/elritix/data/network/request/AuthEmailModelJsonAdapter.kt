/*
 * Reads and writes AuthEmailModel as a JSON object with "email", "email_code" and "password" keys.
 * fromJson clears one mask bit per key it reads. It then picks between the direct constructor and
 * a defaults constructor found by reflection, which fills in defaults for keys left unread. toJson
 * writes all three keys in a fixed order. email and password share one non-null String adapter,
 * and email_code uses a nullable one.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthEmailModelJsonAdapter(moshi: Moshi) : JsonAdapter<AuthEmailModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("email", "email_code",
        "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        setOf<Annotation>(), "email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf<Annotation>(), "emailCode")

    @Volatile
    private var constructorRef: Constructor<AuthEmailModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AuthEmailModel)"

    override fun fromJson(reader: JsonReader): AuthEmailModel {
        var email: String? = null
        var emailCode: String? = null
        var password: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for email, and likewise for password, throws via
                    // Util.unexpectedNull instead of falling back to the empty-string default.
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    // A JSON null is accepted here and still clears bit 1, so emailCode ends up
                    // null rather than its empty-string default.
                    emailCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                    "password", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so every key was present; the !! cannot
        // fail here because each bit is cleared only after a non-null read.
        return if (mask0 == 0xfffffff8.toInt()) {
            AuthEmailModel(
                email!!,
                emailCode,
                password!!
            )
        } else {
            val localConstructor : Constructor<AuthEmailModel> = this.constructorRef ?:
            AuthEmailModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Example: {"email":"a","password":"b"} leaves mask0 at 0xfffffffa, and bit 1 still
            // being set makes this constructor use the default for emailCode.
            val localInstance = localConstructor.newInstance(
                email,
                emailCode,
                password,
                mask0,
                null)
            localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthEmailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("email_code")
        nullableStringAdapter.toJson(writer, value.emailCode)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}
