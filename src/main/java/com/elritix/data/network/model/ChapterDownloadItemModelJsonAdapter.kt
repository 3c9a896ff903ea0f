/*
 * Converts one chapter purchase entry between JSON and ChapterDownloadItemModel using Moshi.
 * fromJson matches each key against a fixed option table and reads its value with a shared Int,
 * String or Float adapter. It rejects explicit nulls and clears one mask bit per property found.
 * When every key was present it calls the normal constructor; otherwise it calls Kotlin's defaults
 * constructor, found by reflection and cached. toJson writes all eleven properties back under the
 * same keys, in option-table order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterDownloadItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChapterDownloadItemModel>() {

    /**
     * A key's position in this table is the index selectName returns, so the table must stay
     * aligned with the when branches in fromJson and with the bit each branch clears;
     * "discount_desc" is read into discountReliefZH.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chapter_num",
        "chapter_title",
        "chapter_code_desc",
        "count",
        "discount",
        "discount_relief",
        "if_discount_price",
        "origin_price",
        "real_price",
        "discount_desc",
        "chapter_id"
    )

    /**
     * One adapter per value type is shared by every property of that type; the name argument only
     * labels the property in Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(),
        "chapterNum"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "chapterTitle"
    )

    /**
     * Used only for discount; an integer in the JSON such as 5 is read as 5.0.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType!!, emptySet(),
        "discount"
    )

    /**
     * The defaults constructor is looked up on the first partial object and reused after that; two
     * threads may both look it up, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ChapterDownloadItemModel>? = null

    /**
     * Returns the fixed text GeneratedJsonAdapter(ChapterDownloadItemModel); 46 is only the
     * builder's starting capacity.
     */
    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("ChapterDownloadItemModel")
            append(')')
        }
    }

    /**
     * Reads one JSON object: an explicit null for any known key throws from Util.unexpectedNull,
     * an unknown key is skipped with its value, and a missing key leaves its property to the
     * model's default.
     */
    override fun fromJson(reader: JsonReader): ChapterDownloadItemModel {
        // Numeric locals start non-null, so the !! on the all-present path cannot fail; string
        // locals start null and are only cast there after the mask shows each was assigned.
        var intermediate_0: Int? = 0
        var intermediate_1: String? = null
        var intermediate_2: String? = null
        var intermediate_3: Int? = 0
        var intermediate_4: Float? = 0f
        var intermediate_5: String? = null
        var intermediate_6: Int? = 0
        var intermediate_7: Int? = 0
        var intermediate_8: Int? = 0
        var intermediate_9: String? = null
        var intermediate_10: Int? = 0

        // Each bit still set marks a property that was absent and takes its default value
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1, so the key is not in options; both the name and the
                    // value are consumed so the reader sits at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    intermediate_0 = intAdapter.fromJson(reader)
                    if (intermediate_0 == null) {
                        throw Util.unexpectedNull(
                            "chapterNum",
                            "chapter_num", reader
                        )
                    } else {
                        // Bit n stands for option index n, and clearing it records that
                        // chapter_num was read; a repeated key clears the same bit again, and its
                        // later value overwrites the earlier one.
                        mask = mask and (1).inv()
                    }
                }

                1 -> {
                    intermediate_1 = stringAdapter.fromJson(reader)
                    if (intermediate_1 == null) {
                        throw Util.unexpectedNull(
                            "chapterTitle",
                            "chapter_title", reader
                        )
                    } else {
                        mask = mask and (1 shl 1).inv()
                    }
                }

                2 -> {
                    intermediate_2 = stringAdapter.fromJson(reader)
                    if (intermediate_2 == null) {
                        throw Util.unexpectedNull(
                            "chapterCodeDesc",
                            "chapter_code_desc", reader
                        )
                    } else {
                        mask = mask and (1 shl 2).inv()
                    }
                }

                3 -> {
                    intermediate_3 = intAdapter.fromJson(reader)
                    if (intermediate_3 == null) {
                        throw Util.unexpectedNull(
                            "count",
                            "count", reader
                        )
                    } else {
                        mask = mask and (1 shl 3).inv()
                    }
                }

                4 -> {
                    intermediate_4 = floatAdapter.fromJson(reader)
                    if (intermediate_4 == null) {
                        throw Util.unexpectedNull(
                            "discount",
                            "discount", reader
                        )
                    } else {
                        mask = mask and (1 shl 4).inv()
                    }
                }

                5 -> {
                    intermediate_5 = stringAdapter.fromJson(reader)
                    if (intermediate_5 == null) {
                        throw Util.unexpectedNull(
                            "discountRelief",
                            "discount_relief", reader
                        )
                    } else {
                        mask = mask and (1 shl 5).inv()
                    }
                }

                6 -> {
                    intermediate_6 = intAdapter.fromJson(reader)
                    if (intermediate_6 == null) {
                        throw Util.unexpectedNull(
                            "ifDiscountPrice",
                            "if_discount_price", reader
                        )
                    } else {
                        mask = mask and (1 shl 6).inv()
                    }
                }

                7 -> {
                    intermediate_7 = intAdapter.fromJson(reader)
                    if (intermediate_7 == null) {
                        throw Util.unexpectedNull(
                            "originPrice",
                            "origin_price", reader
                        )
                    } else {
                        mask = mask and (1 shl 7).inv()
                    }
                }

                8 -> {
                    intermediate_8 = intAdapter.fromJson(reader)
                    if (intermediate_8 == null) {
                        throw Util.unexpectedNull(
                            "realPrice",
                            "real_price", reader
                        )
                    } else {
                        mask = mask and (1 shl 8).inv()
                    }
                }

                9 -> {
                    intermediate_9 = stringAdapter.fromJson(reader)
                    if (intermediate_9 == null) {
                        throw Util.unexpectedNull(
                            "discountReliefZH",
                            "discount_desc", reader
                        )
                    } else {
                        mask = mask and (1 shl 9).inv()
                    }
                }

                10 -> {
                    intermediate_10 = intAdapter.fromJson(reader)
                    if (intermediate_10 == null) {
                        throw Util.unexpectedNull(
                            "chapterId",
                            "chapter_id", reader
                        )
                    } else {
                        mask = mask and (1 shl 10).inv()
                    }
                }
            }
        }
        reader.endObject()
        // Eleven properties occupy bits 0 to 10, so with all of them read the mask is -1 with its
        // low 11 bits cleared, which is -2048. If only discount (bit 4) was absent, the mask is
        // -2048 + 16 = -2032 and the else branch runs.
        if (mask == -2048) {
            return ChapterDownloadItemModel(
                chapterNum = intermediate_0!!,
                chapterTitle = intermediate_1 as String,
                chapterCodeDesc = intermediate_2 as String,
                count = intermediate_3!!,
                discount = intermediate_4!!,
                discountRelief = intermediate_5 as String,
                ifDiscountPrice = intermediate_6!!,
                originPrice = intermediate_7!!,
                realPrice = intermediate_8!!,
                discountReliefZH = intermediate_9 as String,
                chapterId = intermediate_10!!
            )
        } else {
            // The parameter list is the eleven property types, then an Int for the mask, then the
            // DefaultConstructorMarker that Kotlin appends to its defaults constructor.
            val localConstructor = this.constructorRef
                ?: ChapterDownloadItemModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    kotlin.jvm.internal.DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            // Set mask bits tell that constructor which arguments to replace with defaults, so the
            // null or zero placeholders passed for absent keys are not used; the marker argument
            // is passed as null.
            return localConstructor.newInstance(
                intermediate_0,
                intermediate_1,
                intermediate_2,
                intermediate_3,
                intermediate_4,
                intermediate_5,
                intermediate_6,
                intermediate_7,
                intermediate_8,
                intermediate_9,
                intermediate_10,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property, including those equal to their defaults, so parsing this output back
     * through fromJson takes the all-present path.
     */
    override fun toJson(writer: JsonWriter, value_: ChapterDownloadItemModel?) {
        if (value_ == null) {
            // A null model is rejected here; callers that need JSON null wrap this adapter with
            // nullSafe(), which handles null before toJson is reached.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("chapter_num")
        intAdapter.toJson(writer, value_.chapterNum)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value_.chapterTitle)
        writer.name("chapter_code_desc")
        stringAdapter.toJson(writer, value_.chapterCodeDesc)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("discount")
        floatAdapter.toJson(writer, value_.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value_.discountRelief)
        writer.name("if_discount_price")
        intAdapter.toJson(writer, value_.ifDiscountPrice)
        writer.name("origin_price")
        intAdapter.toJson(writer, value_.originPrice)
        writer.name("real_price")
        intAdapter.toJson(writer, value_.realPrice)
        writer.name("discount_desc")
        stringAdapter.toJson(writer, value_.discountReliefZH)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value_.chapterId)
        writer.endObject()
    }
}
