/*
 * Maps PointWallModel to and from a JSON object with keys desc, img_url, points_ads_id,
 * points_type and title, reusing one String adapter for the four text fields and one Int adapter
 * for points_type. While reading, each recognised key clears its own bit in mask1. When all five
 * keys were present the model is built directly; otherwise the reflective defaults constructor,
 * cached in constructorRef, fills the missing fields from the class defaults. toJson always writes
 * all five keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PointWallModelJsonAdapter(moshi: Moshi): JsonAdapter<PointWallModel>() {
    /**
     * The index selectName returns follows this order, 0 for desc to 4 for title, and matches the
     * branches and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("desc", "img_url", "points_ads_id",
        "points_type", "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "desc")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "pointsType")

    @Volatile
    private var constructorRef: Constructor<PointWallModel>? = null

    override fun fromJson(reader: JsonReader): PointWallModel {
        reader.beginObject()
        // Starts at 0 rather than null so a primitive int can be passed to the reflective
        // constructor when points_type is missing; the set bit 3 makes that value unused.
        var pointsType: Int? = 0
        var desc: String? = null
        var imgUrl: String? = null
        var pointsAdsId: String? = null
        var title: String? = null
        // Bit 0 is desc, bit 1 img_url, bit 2 points_ads_id, bit 3 points_type and bit 4 title; a
        // repeated key keeps the later value and clears the same bit again.
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                            "desc", reader)
                    // $mask is inverted; this single-bit flag is zeroed out
                    mask1 = mask1 and 0x00000001.inv()
                }
                1 -> {
                    imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl",
                            "img_url", reader)
                    // $mask is inverted; this single-bit flag is zeroed out
                    mask1 = mask1 and 0x00000002.inv()
                }
                2 -> {
                    pointsAdsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointsAdsId",
                            "points_ads_id", reader)
                    // $mask is inverted; this single-bit flag is zeroed out
                    mask1 = mask1 and 0x00000004.inv()
                }
                3 -> {
                    // A JSON null for points_type throws, the same as for the string fields.
                    pointsType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointsType",
                            "points_type", reader)
                    // $mask is inverted; this single-bit flag is zeroed out
                    mask1 = mask1 and 0x00000008.inv()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                    // $mask is inverted; this single-bit flag is zeroed out
                    mask1 = mask1 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared. Example: {"desc":"a","title":"b"}
        // clears bits 0 and 4, giving 0xffffffee, so this test fails and imgUrl, pointsAdsId and
        // pointsType come out as "", "" and 0.
        val result = if (mask1 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PointWallModel(
                desc = desc as String,
                imgUrl = imgUrl as String,
                pointsAdsId = pointsAdsId as String,
                pointsType = pointsType!!,
                title = title as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                PointWallModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                desc,
                imgUrl,
                pointsAdsId,
                pointsType,
                title,
                mask1,
                null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PointWallModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("img_url")
        stringAdapter.toJson(writer, value_.imgUrl)
        writer.name("points_ads_id")
        stringAdapter.toJson(writer, value_.pointsAdsId)
        writer.name("points_type")
        intAdapter.toJson(writer, value_.pointsType)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PointWallModel").append(')')
    }
}
