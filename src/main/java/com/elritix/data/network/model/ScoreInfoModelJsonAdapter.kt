/*
 * Reads and writes ScoreInfoModel as a JSON object with three integer scores: translation_quality,
 * story_development and story_theme. One shared Int adapter decodes all three. Reading each key
 * clears one bit in a mask. If all three keys appear, the constructor is called directly.
 * Otherwise a cached default-argument constructor receives the mask, so missing scores take their
 * declared defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ScoreInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScoreInfoModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "translation_quality",
        "story_development",
        "story_theme"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "translationQuality")

    @Volatile
    private var constructorRef: Constructor<ScoreInfoModel>? = null

    override fun fromJson(reader: JsonReader): ScoreInfoModel {

        var translationQuality: Int? = 0
        var storyDevelopment: Int? = 0
        var storyTheme: Int? = 0

        // Bits 1, 2 and 4 stand for translation_quality, story_development and story_theme; a set
        // bit means that parameter falls back to its default.
        var mask: Int = -1

        reader.apply {
            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // An explicit JSON null is rejected rather than treated as missing, so it
                        // fails where an absent key would yield the default.
                        translationQuality = intAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("translationQuality",
                                "translation_quality", this)
                        mask = mask and 1.inv()
                    }
                    1 -> {
                        storyDevelopment = intAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("storyDevelopment",
                                "story_development", this)
                        mask = mask and 2.inv()
                    }
                    2 -> {
                        storyTheme = intAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("storyTheme",
                                "story_theme", this)
                        mask = mask and 4.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }

            endObject()
        }

        // -1 with bits 1, 2 and 4 cleared is -8, so all three scores were read and the locals hold
        // real values.
        if (mask == -8) {
            return ScoreInfoModel(translationQuality!!, storyDevelopment!!, storyTheme!!)
        }

        // Example: with only story_theme present, the mask is -1 & ~4 = -5, so bits 1 and 2 stay
        // set and the first two scores come from their defaults; the zeros passed for them are
        // ignored.
        return (this.constructorRef ?: ScoreInfoModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .apply {
                    this@ScoreInfoModelJsonAdapter.constructorRef = this
                }
        ).run {
            newInstance(
                translationQuality, storyDevelopment, storyTheme,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ScoreInfoModel?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("translation_quality")
            intAdapter.toJson(this, value_.translationQuality)
            name("story_development")
            intAdapter.toJson(this, value_.storyDevelopment)
            name("story_theme")
            intAdapter.toJson(this, value_.storyTheme)
            endObject()
        }
    }

    /**
     * 36 equals the output length: 21 for the prefix, 14 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ScoreInfoModel")
            .append(')')
    }
}
