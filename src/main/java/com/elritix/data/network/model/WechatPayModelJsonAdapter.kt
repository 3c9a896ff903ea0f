/*
 * Converts WechatPayModel to and from a JSON object whose only key, payload, holds the detail
 * property. The nested object is passed to the adapter Moshi supplies for WechatPaylDetailModel.
 * fromJson records in bit 0 of mask0 whether payload appeared, and uses that bit to choose between
 * the primary constructor and a cached default-argument constructor.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WechatPayModelJsonAdapter(moshi: Moshi) : JsonAdapter<WechatPayModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "payload"
    )
    private val nullableWechatPaylDetailModelAdapter: JsonAdapter<WechatPaylDetailModel?> =
        moshi.adapter(
            WechatPaylDetailModel::class.java,
            emptySet(), "detail"
        )

    @Volatile
    private var constructorRef: Constructor<WechatPayModel>? = null
    override fun fromJson(reader: JsonReader): WechatPayModel {
        var detail: WechatPaylDetailModel? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No null check is made here, so whatever the nested adapter returns, null
                    // included, is stored and marks the key as read.
                    detail = nullableWechatPaylDetailModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Payload was read: use the primary constructor, otherwise let the default fill it
        if (mask0 == 0xfffffffe.toInt()) {
            return WechatPayModel(
                detail
            )
        } else {
            // Reached when payload is absent: mask0 stays -1, so bit 0 tells the default-argument
            // constructor to use the declared default instead of the null placeholder.
            val localConstructor: Constructor<WechatPayModel> =
                this.constructorRef
                    ?: WechatPayModel::class.java.getDeclaredConstructor(
                        WechatPaylDetailModel::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            return localConstructor.newInstance(
                detail,
                mask0,
                null
            )
        }
    }

    /**
     * Writes payload even when detail is null, and hands that null to the nested adapter.
     */
    override fun toJson(writer: JsonWriter, value_: WechatPayModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payload")
        nullableWechatPaylDetailModelAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WechatPayModel)"
    }
}
