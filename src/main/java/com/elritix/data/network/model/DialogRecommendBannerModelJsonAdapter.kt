/*
 * Converts DialogRecommendBannerModel to and from a JSON object with keys "url", "title" and
 * "image_url", each read and written as a non-null string through one shared string adapter.
 * fromJson records which keys appeared in a bit mask, then builds the model either through its
 * plain constructor or through a reflectively looked-up constructor cached in constructorRef.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DialogRecommendBannerModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DialogRecommendBannerModel>() {

    /**
     * selectName returns indexes in this order, so the branch numbers in fromJson and the mask bit
     * each branch clears must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "title", "image_url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; two threads racing
     * on the first lookup just fetch the same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<DialogRecommendBannerModel>? = null

    override fun fromJson(reader: JsonReader): DialogRecommendBannerModel {

        var url: String? = null
        var title: String? = null
        var imageUrl: String? = null

        // Starts with every bit set; url clears bit 0, title bit 1 and image_url bit 2, so a bit
        // still set means that key never appeared.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws a JsonDataException naming both property and
                    // key; a repeated key overwrites the earlier value.
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                    mask = mask and 0x00000004.inv()
                }

                -1 -> {
                    // Unknown keys give -1; skipping both name and value keeps the reader at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly
        return if (mask == 0xfffffff8.toInt()) {
            DialogRecommendBannerModel(
                url = url as String,
                title = title as String,
                imageUrl = imageUrl as String,
            )
        } else {
            // The mask goes to Kotlin's synthetic default-argument constructor, which uses
            // declared defaults for parameters whose bit is set; with only url and title present,
            // mask is 0xfffffffc, so imageUrl is defaulted.
            val localConstructor: Constructor<DialogRecommendBannerModel> =
                constructorRef
                    ?: DialogRecommendBannerModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            localConstructor.newInstance(
                url,
                title,
                imageUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DialogRecommendBannerModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }

    /**
     * The capacity 48 is the exact length of "GeneratedJsonAdapter(DialogRecommendBannerModel)":
     * 21 + 26 + 1 characters.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("DialogRecommendBannerModel").append(')')
    }
}
