/*
 * Reads and writes the JSON envelope {code, data, desc} as BaseDataModel, handing the data field
 * to an adapter Moshi supplies for the single type argument in types. fromJson fills one local per
 * key and skips unknown keys. It builds the model only if all three keys appeared with non-null
 * values, so there is no default handling. toJson writes the fields back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class BaseDataModelJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<BaseDataModel<T>>() {

    init {
        // types holds the actual type for T, which types[0] below relies on; any other count stops
        // construction with IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "desc")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")

    override fun toString(): String = "GeneratedJsonAdapter(BaseDataModel)"

    override fun fromJson(reader: JsonReader): BaseDataModel<T> {
        var code: Int? = null
        var data_: T? = null
        var desc: String? = null

        reader.beginObject()
        // A repeated key is read again and its later value replaces the earlier one; a JSON null
        // for any field throws at once.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> data_ = tNullableAnyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                2 -> desc = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("desc", "desc", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws here, so an object missing
        // any of the three keys yields no model.
        return BaseDataModel(
            code = code
                ?: throw Util.missingProperty("code", "code", reader),
            data = data_
                ?: throw Util.missingProperty("data_", "data", reader),
            desc = desc
                ?: throw Util.missingProperty("desc", "desc", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BaseDataModel<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        tNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.endObject()
    }
}
