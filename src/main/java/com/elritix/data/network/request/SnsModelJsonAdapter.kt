/*
 * Converts SnsModel to and from a JSON object with the single string key sns_platform. fromJson
 * rejects a JSON null for that key and records its presence in a one-bit mask. It then calls the
 * constructor directly, or, when the key is missing, calls the synthetic default-argument
 * constructor cached in constructorRef so that the declared default applies.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for SnsModel
 *
 * @param moshi the Moshi instance to use for the JsonAdapter
 */
class SnsModelJsonAdapter(moshi: Moshi) : JsonAdapter<SnsModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sns_platform")
    /**
     * Non-null String adapter. The name snsPlatform is used only for the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "snsPlatform")

    @Volatile
    private var constructorRef: Constructor<SnsModel>? = null

    override fun fromJson(reader: JsonReader): SnsModel {
        var localConstructor: Constructor<SnsModel>? = constructorRef
        var snsPlatform: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The throw names both the Kotlin property and the JSON key, so a null here
                    // never reaches the model.
                    snsPlatform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "snsPlatform",
                        "sns_platform",
                        reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Matches only when sns_platform was read. For an object holding only unrelated keys,
        // those keys are skipped, the mask stays -1, and the reflective path supplies the default.
        return if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are provided, so no need for reflection
            SnsModel(snsPlatform as String)
        } else {
            // Some values were absent, so the synthetic constructor fills in their defaults
            @Suppress("UNCHECKED_CAST")
            (localConstructor ?: SnsModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }).newInstance(
                snsPlatform,
                mask,
                null
            )
        }
    }

    /**
     * Null input throws, and nullSafe wraps this adapter to allow it. The property is non-null, so
     * the key and a string value are always written.
     */
    override fun toJson(writer: JsonWriter, value_: SnsModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("sns_platform")
        stringAdapter.toJson(writer, value_.snsPlatform)
        writer.endObject()
    }

    override fun toString(): String {
        // 30 is the length of GeneratedJsonAdapter(SnsModel).
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("SnsModel").append(')')
        }
    }
}
