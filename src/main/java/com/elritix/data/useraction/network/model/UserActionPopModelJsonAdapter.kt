/*
 * Converts UserActionPopModel to and from JSON with Moshi using the keys "runtime" and "actions".
 * Field values go through a Boolean adapter and a map adapter, both built once from the Moshi
 * instance at construction. fromJson builds the model from whichever keys it finds.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserActionPopModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserActionPopModel>() {
    /**
     * selectName returns a key's position in this list, so 0 is runtime and 1 is actions; the when
     * branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("runtime", "actions")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "runtime")

    private val mutableMapOfStringUserActionPopActionDetailModelAdapter:
            JsonAdapter<MutableMap<String, UserActionPopActionDetailModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java, String::class.java,
                UserActionPopActionDetailModel::class.java
            ), emptySet(), "actions"
        )

    override fun fromJson(reader: JsonReader): UserActionPopModel {
        // Keys absent from the input keep these starting values, which become false and an empty
        // map below.
        var runtime: Boolean? = false
        var actions: MutableMap<String, UserActionPopActionDetailModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null throws instead of falling back to the
                // default.
                0 -> runtime = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("runtime", "runtime", reader)
                1 -> actions = mutableMapOfStringUserActionPopActionDetailModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("actions", "actions", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserActionPopModel(
            runtime = runtime ?: false,
            actions = actions ?: mutableMapOf()
        )
    }

    override fun toJson(writer: JsonWriter, value: UserActionPopModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("runtime")
        booleanAdapter.toJson(writer, value.runtime)
        writer.name("actions")
        // The map adapter is typed for MutableMap, so the read-only map is copied into one before
        // writing.
        mutableMapOfStringUserActionPopActionDetailModelAdapter.toJson(writer, value.actions.toMutableMap())
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UserActionPopModel").append(')')
    }
}
