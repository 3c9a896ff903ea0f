/*
 * Reads and writes DedicatedCouponInfoModel as a JSON object with the keys code, data and desc.
 * The nested data value is handed to a DedicatedDataModel adapter obtained from the same Moshi
 * instance, so that adapter's parsing rules apply inside this one. Unknown keys are skipped, and a
 * null or absent value for any of the three keys throws, since none has a default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DedicatedCouponInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DedicatedCouponInfoModel>() {

    /**
     * Positions here are what selectName returns, so 0, 1 and 2 must stay aligned with the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "desc")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "code")
    private val dataModelAdapter = moshi.adapter<DedicatedDataModel>(DedicatedDataModel::class.java, emptySet(), "data")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "desc")

    override fun fromJson(reader: JsonReader): DedicatedCouponInfoModel {
        var code: Int? = null
        var data: DedicatedDataModel? = null
        var desc: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                // Error messages name this property data_ while the JSON key stays data.
                1 -> data = dataModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return DedicatedCouponInfoModel(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            desc = desc ?: throw Util.missingProperty("desc", "desc", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DedicatedCouponInfoModel?) {
        // A null model is refused instead of being written as JSON null; callers that need null
        // use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code"); intAdapter.toJson(writer, value.code)
        writer.name("data"); dataModelAdapter.toJson(writer, value.data)
        writer.name("desc"); stringAdapter.toJson(writer, value.desc)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DedicatedCouponInfoModel)"
}
