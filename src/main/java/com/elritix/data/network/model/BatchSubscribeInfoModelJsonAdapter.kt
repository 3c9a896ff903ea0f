/*
 * Converts BatchSubscribeInfoModel to and from JSON objects with Moshi, matching the eight
 * snake_case keys by position in one options table. fromJson reads keys in any order and hands
 * each value to a shared String, Int or Float adapter. For each key it reads, it clears one bit of
 * a mask. When every key was present it calls the primary constructor; otherwise it passes the
 * mask to Kotlin's synthetic defaults constructor, which is found once by reflection and cached.
 * toJson writes all eight keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatchSubscribeInfoModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BatchSubscribeInfoModel>() {
    /**
     * Index order here fixes the selectName results 0 to 7 that fromJson switches on, so
     * reordering keys without changing the when branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start_chapter_title",
        "end_chapter_title", "count", "origin_price", "real_price", "dedicated_premium",
        "discount", "discount_relief")

    /**
     * One adapter serves all three string fields, just as intAdapter serves all four Int fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "startChapterTitle")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "discount")

    @Volatile
    private var constructorRef: Constructor<BatchSubscribeInfoModel>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("BatchSubscribeInfoModel").append(')') }

    override fun fromJson(reader: JsonReader): BatchSubscribeInfoModel? {
        var startChapterTitle: String? = null
        var endChapterTitle: String? = null
        var count: Int? = 0
        var price: Int? = 0
        var discountPrice: Int? = 0
        var dedicatedPremium: Int? = 0
        var discount: Float? = 0f
        var discountText: String? = null
        // Bit i stays set until key i is read, and a set bit later tells the defaults constructor
        // to use that property's default. The nullable locals start with placeholders that the
        // constructor ignores for set bits.
        var mask: Int = 0xFFFFFFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws a JsonDataException naming both the property
                    // and the key. A repeated key simply overwrites the earlier value.
                    startChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startChapterTitle",
                            "start_chapter_title", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    endChapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endChapterTitle",
                            "end_chapter_title", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                            "count", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                            "origin_price", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    discountPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountPrice",
                            "real_price", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dedicatedPremium",
                            "dedicated_premium", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    discount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
                            "discount", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    discountText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountText",
                            "discount_relief", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF00 means bits 0 to 7 were all cleared, so every property was read and the !!
        // casts cannot fail.
        return if (mask == 0xFFFFFF00.toInt()) {
            BatchSubscribeInfoModel(
                startChapterTitle = startChapterTitle!!,
                endChapterTitle = endChapterTitle!!,
                count = count!!,
                price = price!!,
                discountPrice = discountPrice!!,
                dedicatedPremium = dedicatedPremium!!,
                discount = discount!!,
                discountText = discountText!!,
            )
        } else {
            // Example: JSON with only count and price clears bits 2 and 3, leaving 0xFFFFFFF3, so
            // this constructor takes defaults for the other six properties. The trailing Int and
            // marker parameters are that constructor's mask and DefaultConstructorMarker slots.
            val localConstructor: Constructor<BatchSubscribeInfoModel> =
                this.constructorRef ?:
                        BatchSubscribeInfoModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The final null fills the marker parameter, which only distinguishes this
            // constructor's signature.
            localConstructor.newInstance(
                startChapterTitle,
                endChapterTitle,
                count,
                price,
                discountPrice,
                dedicatedPremium,
                discount,
                discountText,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BatchSubscribeInfoModel?) {
        // A null model is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All eight keys are always written, defaults included, so reading the output back through
        // fromJson takes the direct-constructor branch.
        writer.beginObject()
        writer.name("start_chapter_title")
        stringAdapter.toJson(writer, value.startChapterTitle)

        writer.name("end_chapter_title")
        stringAdapter.toJson(writer, value.endChapterTitle)

        writer.name("count")
        intAdapter.toJson(writer, value.count)

        writer.name("origin_price")
        intAdapter.toJson(writer, value.price)

        writer.name("real_price")
        intAdapter.toJson(writer, value.discountPrice)

        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)

        writer.name("discount")
        floatAdapter.toJson(writer, value.discount)

        writer.name("discount_relief")
        stringAdapter.toJson(writer, value.discountText)

        writer.endObject()
    }
}
