/*
 * Maps VipPreemptInfoModel to and from a JSON object with the keys current_time, user_reg_time and
 * start_chapter_ratio. fromJson reads the two times through the long adapter and the ratio through
 * the int adapter, clearing one mask0 bit for each key it finds. It then uses the direct
 * constructor, or a cached reflective one that supplies defaults. toJson always writes all three
 * keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VipPreemptInfoModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VipPreemptInfoModel>() {
    @Volatile
    private var constructorRef: Constructor<VipPreemptInfoModel>? = null

    /**
     * Index 0 is current_time, 1 is user_reg_time and 2 is start_chapter_ratio, and the when
     * branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_time", "user_reg_time",
            "start_chapter_ratio")


    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "currentTime")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "startChapterRatio")


    public override fun fromJson(reader: JsonReader): VipPreemptInfoModel {
        // These zeros only matter when the matching key arrives; otherwise the set mask bit makes
        // the constructor use its own default.
        var currentTime: Long = 0L
        var userRegTime: Long = 0L
        var startChapterRatio: Int = 0
        // Each property read from the JSON clears its bit; set bits tell the constructor to use defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime", "current_time", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userRegTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userRegTime", "user_reg_time", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null throws, because startChapterRatio is a primitive Int with no
                    // null state.
                    startChapterRatio = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startChapterRatio", "start_chapter_ratio", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects included, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, which means all three keys were read.
        if (mask0 == -8) {
            return VipPreemptInfoModel(
                currentTime = currentTime,
                userRegTime = userRegTime,
                startChapterRatio = startChapterRatio,
            )
        } else {
            // Example: if only current_time arrives, mask0 = -1 & ~1 = -2, leaving bits 2 and 4
            // set, so userRegTime and startChapterRatio come from defaults.
            val localConstructor: Constructor<VipPreemptInfoModel> = this.constructorRef
                ?: VipPreemptInfoModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The Long and Int values are boxed for newInstance, and the trailing null fills the
            // constructor's marker parameter.
            return localConstructor.newInstance(currentTime, userRegTime, startChapterRatio, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: VipPreemptInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_time")
        longAdapter.toJson(writer, value_.currentTime)
        writer.name("user_reg_time")
        longAdapter.toJson(writer, value_.userRegTime)
        writer.name("start_chapter_ratio")
        intAdapter.toJson(writer, value_.startChapterRatio)
        writer.endObject()
    }

    /**
     * 41 matches the result's length: 21 + 19 + 1.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("VipPreemptInfoModel").append(')')
        }
}
