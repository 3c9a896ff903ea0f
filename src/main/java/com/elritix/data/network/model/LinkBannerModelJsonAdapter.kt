/*
 * Converts LinkBannerModel to and from JSON for Moshi, using one shared String delegate for all
 * three properties. fromJson records which keys appeared in mask. When all three appear, it calls
 * the constructor directly; otherwise it reflectively calls the defaults constructor cached in
 * constructorRef, so missing strings become empty. toJson writes all three keys back in the order
 * of options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkBannerModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinkBannerModel>() {

    /**
     * The index order here sets both the branch numbers in fromJson and the mask bits 0 to 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
        "image",
        "float_image"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<LinkBannerModel>? = null

    override fun toString(): String {
        // 37 is the exact length of the result: 21 characters of prefix, 15 of class name and the
        // closing parenthesis.
        return buildString(capacity = 37) {
            append("GeneratedJsonAdapter(").append("LinkBannerModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LinkBannerModel {
        reader.beginObject()

        // Locals stay null for absent keys, and the defaults constructor replaces those nulls
        // wherever the parameter's mask bit is still set.
        var localUrl: String? = null
        var localImage: String? = null
        var localFloatImage: String? = null

        // A set bit marks a parameter that was absent and must take its default value
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws via Util.unexpectedNull instead of yielding the
                    // empty default.
                    localUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    localImage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    localFloatImage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "floatImage",
                            "float_image",
                            reader
                        )
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // Every parameter was present: call the primary constructor directly
        if (mask == 0xFFFFFFF8.toInt()) {
            // 0xFFFFFFF8 means bits 0 to 2 were all cleared. If float_image is missing, bit 2
            // stays set, the mask is 0xFFFFFFFC, and the reflective path runs instead. The casts
            // succeed because all three locals were assigned.
            @Suppress("UNCHECKED_CAST")
            return LinkBannerModel(
                url = localUrl as String,
                image = localImage as String,
                floatImage = localFloatImage as String
            )
        }

        // Otherwise use the synthetic defaults constructor with the mask of missing parameters
        @Suppress("KotlinConstantConditions")
        val constructor = constructorRef ?: LinkBannerModel::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }
        // The arguments are the three strings, the mask and a null marker, matching the signature
        // looked up above. With mask 0xFFFFFFFC, floatImage takes its empty-string default.
        return constructor.newInstance(
            localUrl,
            localImage,
            localFloatImage,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: LinkBannerModel?) {
        // A null model is refused instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("float_image")
        stringAdapter.toJson(writer, value.floatImage)
        writer.endObject()
    }
}
