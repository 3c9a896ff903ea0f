/*
 * Converts TopTagModel to and from JSON with Moshi, using one String adapter for both fields.
 * fromJson tracks in a two-bit mask which of app_link and tag_name arrived and uses the primary
 * constructor only when both did. Otherwise a cached reflective call to the synthetic
 * default-argument constructor fills the missing field with an empty string. toJson always emits
 * both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopTagModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopTagModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("app_link", "tag_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "appLink")

    override fun toString(): String = "GeneratedJsonAdapter(TopTagModel)"

    @Volatile
    private var constructorRef: Constructor<TopTagModel>? = null

    override fun fromJson(reader: JsonReader): TopTagModel {
        var appLink: String? = null
        var tagName: String? = null
        // Bit 0 marks appLink as still missing and bit 1 marks tagName.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either key throws rather than defaulting.
                    appLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appLink",
                            "app_link", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    tagName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagName",
                            "tag_name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits are cleared; JSON with only tag_name leaves 0xfffffffe,
        // so appLink defaults to empty through the constructor below.
        return if (mask0 == 0xfffffffc.toInt()) {
            TopTagModel(
                appLink = appLink!!,
                tagName = tagName!!
            )
        } else {
            val localConstructor = constructorRef ?:
            TopTagModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it }
            // Passing the mask makes the constructor apply defaults for its set bits; the trailing
            // null fills the marker parameter.
            localConstructor.newInstance(appLink, tagName, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopTagModel?) {
        // Writing a null model throws; wrap the adapter with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_link")
        stringAdapter.toJson(writer, value_.appLink)
        writer.name("tag_name")
        stringAdapter.toJson(writer, value_.tagName)
        writer.endObject()
    }
}
