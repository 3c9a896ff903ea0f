/*
 * Converts between a JSON object and RetainPaymentModel. The nested "charge_info" object is handed
 * to the adapter Moshi supplies for RetainChargeInfoModel. fromJson collects the four keys into
 * nullable locals and calls the primary constructor, filling absent keys with the same defaults
 * the data class declares. toJson writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RetainPaymentModelJsonAdapter(moshi: Moshi) : JsonAdapter<RetainPaymentModel>() {
    /**
     * The index order here is the branch numbering in fromJson; selectName returns -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("charge_info", "content",
            "is_show", "title")

    /**
     * This nullable adapter handles the charge_info property.
     */
    private val nullableRetainChargeInfoModelAdapter: JsonAdapter<RetainChargeInfoModel?> =
            moshi.adapter<RetainChargeInfoModel?>(RetainChargeInfoModel::class.java, emptySet(),
                    "retainChargeInfoModel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "content")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isShow")

    /**
     * charge_info may be absent or JSON null, and both give null. content, is_show and title may
     * be left out, but giving any of them as JSON null throws through Util.unexpectedNull. A
     * repeated key keeps its last value.
     */
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): RetainPaymentModel {
        var retainChargeInfoModel: RetainChargeInfoModel? = null
        var content: String? = null
        var isShow: Boolean? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> retainChargeInfoModel = nullableRetainChargeInfoModelAdapter.fromJson(reader)
                1 -> content = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                2 -> isShow = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isShow", "is_show", reader)
                3 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fallbacks "", false and "" repeat the defaults declared in RetainPaymentModel.
        // Because every argument is passed explicitly, no mask or reflective constructor is
        // needed. It also means a default changed in the model must be changed here too. Example:
        // {"is_show":true} yields null charge info, empty content and empty title.
        return RetainPaymentModel(
                retainChargeInfoModel = retainChargeInfoModel,
                content = content ?: "",
                isShow = isShow ?: false,
                title = title ?: "")
    }

    /**
     * Always writes all four keys, even when they hold defaults. Passing a null model throws
     * NullPointerException.
     */
    override fun toJson(writer: JsonWriter, value_: RetainPaymentModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("charge_info")
        // When retainChargeInfoModel is null, the nullable adapter is passed that null, so the
        // adapter Moshi supplies decides what is written for it.
        nullableRetainChargeInfoModelAdapter.toJson(writer, value_.retainChargeInfoModel)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("is_show")
        booleanAdapter.toJson(writer, value_.isShow)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RetainPaymentModel)"
}
