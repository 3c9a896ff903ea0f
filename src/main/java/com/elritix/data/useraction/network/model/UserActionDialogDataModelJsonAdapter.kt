/*
 * Converts UserActionDialogDataModel to and from JSON. fromJson walks the object's keys and hands
 * each value to a delegate adapter for a Long or a map of pop models. It clears a bit in a mask
 * for each field it finds. If both fields were present it calls the primary constructor. Otherwise
 * it uses a reflective default-filling constructor, cached in constructorRef. toJson always writes
 * both fields.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserActionDialogDataModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserActionDialogDataModel>() {
    /**
     * The index of each name here is the branch number matched in fromJson, so this order must
     * stay aligned with the when cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expire_time", "pops")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expireTime")

    private val mutableMapOfStringUserActionPopModelAdapter:
        JsonAdapter<MutableMap<String, UserActionPopModel>> =
            moshi.adapter(
                Types.newParameterizedType(Map::class.java,
                    String::class.java,
                    UserActionPopModel::class.java),
                emptySet(),
                "pops")

    /**
     * Volatile makes a constructor looked up on one thread visible to the others. Concurrent first
     * calls may both run the lookup, which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<UserActionDialogDataModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"UserActionDialogDataModel"})"

    override fun fromJson(reader: JsonReader): UserActionDialogDataModel {
        var expireTime: Long? = 0L
        var pops: MutableMap<String, UserActionPopModel>? = null
        // Bit cleared for every property read from JSON; set bits fall back to defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit stays cleared.
            when (reader.selectName(this.options)) {
                0 -> {
                    expireTime =
                        this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTime",
                            "expire_time",
                            reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    pops = this.mutableMapOfStringUserActionPopModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pops", "pops", reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader positioned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 from -1 gives -4, meaning both keys were seen. With only
        // "expire_time" present, mask0 is -2, so the reflective path runs.
        if (mask0 == -4) {
            return UserActionDialogDataModel(
                expireTime!!,
                pops as MutableMap<String, UserActionPopModel>
            )
        } else {
            val localConstructor: Constructor<UserActionDialogDataModel> = this.constructorRef
                ?: UserActionDialogDataModel::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults.
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(expireTime, pops, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserActionDialogDataModel?): Unit {
        // Nulls are rejected here, so writing a nullable value needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expire_time")
        this.longAdapter.toJson(writer, value.expireTime)
        writer.name("pops")
        this.mutableMapOfStringUserActionPopModelAdapter.toJson(writer, value.pops)
        writer.endObject()
    }
}
