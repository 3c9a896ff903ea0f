/*
 * Reads and writes UserProofreadModel as a one-key JSON object. A matched result key clears bit 0
 * of a mask, and a complete object calls the constructor directly. A missing key instead routes
 * through Kotlin's cached synthetic defaults constructor, so access takes its declared default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProofreadModelJsonAdapter(moshi:Moshi) : JsonAdapter<UserProofreadModel>(){
    private val options = JsonReader.Options.of("result")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "access")

    @Volatile
    private var constructorRef: Constructor<UserProofreadModel>? = null

    override fun fromJson(reader: JsonReader): UserProofreadModel {
        var access = false
        // A cleared bit marks a property read from the JSON; set bits fall back to the constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    access = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("access", "result", reader)
                    // Clears bit 0, turning -1 into -2; a repeated result key just overwrites
                    // access.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means result was present; otherwise mask0 is still -1, as for an empty object, and
        // the constructor is told to default access.
        if (mask0 == -2) {
            return UserProofreadModel(access=access)
        } else {
            val localConstructor: Constructor<UserProofreadModel> = this.constructorRef
                    ?: UserProofreadModel::class.java.getDeclaredConstructor(
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The arguments are the boolean, the mask and null for the marker; the placeholder
            // false is ignored because bit 0 is set.
            return localConstructor.newInstance(access, mask0, null)
        }
    }

    /**
     * Exactly one key is written on each call; writing a null value requires the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: UserProofreadModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        booleanAdapter.toJson(writer, value.access)
        writer.endObject()
    }

    override fun toString(): String ="GeneratedJsonAdapter(UserProofreadModel)"
}
