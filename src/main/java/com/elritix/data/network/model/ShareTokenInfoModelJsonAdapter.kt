/*
 * Reads and writes ShareTokenInfoModel as a JSON object with one "url" key through Moshi. fromJson
 * records in a bit mask whether url was seen. It then calls the model's constructor directly, or,
 * when url is absent, a reflectively found constructor that supplies the declared default. toJson
 * writes url from the model, and one string adapter serves both directions.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareTokenInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<com.elritix.data.network.model.ShareTokenInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "url")
    /**
     * Cached default-argument constructor. Concurrent first calls may each look it up, and
     * whichever one is stored works the same.
     */
    @Volatile
    private var constructorRef: Constructor<com.elritix.data.network.model.ShareTokenInfoModel>? = null
    override fun fromJson(reader: JsonReader): com.elritix.data.network.model.ShareTokenInfoModel {
        var url: String? = null
        // Bit 0 starts set and is cleared once url is read. A set bit tells Kotlin's
        // default-argument constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for url is rejected here rather than treated as
                    // absent.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with url read, -1 and 0xfffffffe gives 0xfffffffe, so the plain constructor
        // runs. Otherwise mask0 stays -1 and the default path runs.
        return if (mask0 == 0xfffffffe.toInt()) {
            com.elritix.data.network.model.ShareTokenInfoModel(
                url = url!!
            )
        } else {
            val localConstructor: Constructor<com.elritix.data.network.model.ShareTokenInfoModel>? =
                constructorRef
            val constructor = localConstructor
                    ?: com.elritix.data.network.model.ShareTokenInfoModel::class.java.getDeclaredConstructor(String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            constructor.newInstance(
                url,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: com.elritix.data.network.model.ShareTokenInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ShareTokenInfoModel").append(')')
        }
}
