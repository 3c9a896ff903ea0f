/*
 * Converts PasswordModel to and from JSON with keys "mobile", "password" and "smscode". Reading
 * tracks the keys present in a three-bit mask. Absent keys take the class defaults, "" for the two
 * strings and null for the code, through Kotlin's default-args constructor, which is found by
 * reflection on first need and then cached. Writing emits all three keys from the object's current
 * values.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PasswordModelJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("mobile", "password", "smscode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "mobile"
    )

    /**
     * A separate nullable adapter lets "smscode" be JSON null, while a null for "mobile" or
     * "password" is rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "smsCode"
    )

    @Volatile
    private var constructorRef: Constructor<PasswordModel>? = null

    override fun fromJson(reader: JsonReader): PasswordModel {
        var result: PasswordModel? = null
        // Each property read clears its bit; any bit still set is filled by the default-args constructor.
        var mask0 = -1
        var mobile: String? = null

        var password: String? = null

        var smsCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mobile = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mobile", "mobile", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("password", "password", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    smsCode = nullableStringAdapter.fromJson(reader)

                    // The bit is cleared even for an explicit null, so the value read is used
                    // instead of the default; here both are null.
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 7.inv() is -8, which is reached only when all three keys appeared. For example,
        // {"mobile":"1"} leaves mask0 at -2, so the else branch fills password with "" and smsCode
        // with null.
        result = if (mask0 == 7.inv()) {
            PasswordModel(mobile = mobile as String, password = password as String, smsCode = smsCode)
        } else {
            val localConstructor =
                constructorRef ?: PasswordModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter, which only tells this synthetic
            // constructor apart from the public one.
            localConstructor.newInstance(mobile, password, smsCode, mask0, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: PasswordModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("smscode")
        // A null code is written through nullValue, so whether "smscode" appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.smsCode)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("PasswordModel").append(')')
        }
    }
}
