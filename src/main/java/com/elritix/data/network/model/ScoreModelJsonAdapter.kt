/*
 * Converts between ScoreModel and a JSON object keyed is_score, score_target, score_time and
 * score. Each value is handled by a primitive adapter or a nested ScoreInfoModel adapter from
 * Moshi. fromJson tracks in a bit mask which keys were read. If all four were read, the
 * constructor is called directly; if any is missing, a default-argument constructor is looked up
 * once and cached. toJson writes all four keys for any non-null value.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ScoreModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScoreModel>() {

    /**
     * The branch numbers 0 to 3 returned by selectName follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_score",
        "score_target",
        "score_time",
        "score"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isScore")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "target")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "time")

    private val scoreInfoModelAdapter: JsonAdapter<ScoreInfoModel> =
        moshi.adapter(ScoreInfoModel::class.java, emptySet(), "scoreInfo")

    @Volatile
    private var constructorRef: Constructor<ScoreModel>? = null

    override fun fromJson(reader: JsonReader): ScoreModel {

        // These starting values are only placeholders: on the reflective path, any parameter whose
        // mask bit is set gets its declared default instead.
        var isScore: Boolean = false
        var target: Int = 0
        var time: Long = 0
        var scoreInfo:  ScoreInfoModel? = null

        // Bits 1, 2, 4 and 8 map to is_score, score_target, score_time and score; reading a key
        // clears its bit.
        var mask: Int = -1

        reader.apply {
            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        isScore = booleanAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("isScore", "is_score", this)
                        mask = mask and 1.inv()
                    }
                    1 -> {
                        target = intAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("target", "score_target", this)
                        mask = mask and 2.inv()
                    }
                    2 -> {
                        time = longAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("time", "score_time", this)
                        mask = mask and 4.inv()
                    }
                    3 -> {
                        scoreInfo = scoreInfoModelAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("scoreInfo", "score", this)
                        mask = mask and 8.inv()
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

        // -1 with bits 1, 2, 4 and 8 cleared is -16; only then is scoreInfo known to be set, which
        // makes the cast valid.
        if (mask == -16) {
            return ScoreModel(isScore, target, time, scoreInfo as ScoreInfoModel)
        }

        // Example: a body with only is_score leaves the mask at -1 & ~1 = -2, so target, time and
        // scoreInfo take their defaults, and scoreInfo becomes a new ScoreInfoModel() rather than
        // the null held in the local.
        return (this.constructorRef ?: ScoreModel::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                ScoreInfoModel::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .apply {
                    this@ScoreModelJsonAdapter.constructorRef = this
                }
        ).run {
            newInstance(
                isScore, target, time, scoreInfo,
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ScoreModel?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("is_score")
            booleanAdapter.toJson(this, value_.isScore)
            name("score_target")
            intAdapter.toJson(this, value_.target)
            name("score_time")
            longAdapter.toJson(this, value_.time)
            name("score")
            scoreInfoModelAdapter.toJson(this, value_.scoreInfo)
            endObject()
        }
    }

    /**
     * 32 is the exact length of the result: a 21-character prefix, a 10-character name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ScoreModel")
            .append(')')
    }
}
