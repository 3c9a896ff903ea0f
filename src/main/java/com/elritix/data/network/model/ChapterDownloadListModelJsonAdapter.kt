/*
 * Converts the chapter list response between JSON and ChapterDownloadListModel, following the same
 * pattern as the item adapter. It uses a fixed key table and one mask bit per property. It calls
 * the plain constructor when all four keys appear and a cached reflective defaults constructor
 * otherwise. Each entry of "data" is decoded by whatever adapter Moshi resolves for
 * ChapterDownloadItemModel.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterDownloadListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterDownloadListModel>() {

    /**
     * Order fixes each key's selectName index and mask bit: data is bit 0, whole_subscribe bit 1,
     * dedicated_premium bit 2 and default_selected_number bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data", "whole_subscribe", "dedicated_premium", "default_selected_number"
    )

    /**
     * Built from a parameterized List type, so Moshi produces a list adapter that delegates each
     * element to the item adapter; the label "data" only names the property in errors.
     */
    private val listOfChapterDownloadItemModelAdapter: JsonAdapter<List<ChapterDownloadItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, ChapterDownloadItemModel::class.java
            ), emptySet(), "data"
        )

    /**
     * One Int adapter serves all three integer properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "wholeSubscribe"
    )

    @Volatile
    private var constructorRef: Constructor<ChapterDownloadListModel>? = null

    override fun toString(): String {
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("ChapterDownloadListModel")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ChapterDownloadListModel {
        var intermediate_0: List<ChapterDownloadItemModel>? = null
        var intermediate_1: Int? = 0
        var intermediate_2: Int? = 0
        var intermediate_3: Int? = 0

        // Each bit still set marks a property that was absent and takes its default value
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An absent data key leaves this local null, which is allowed because bit 0
                    // then stays set and the defaults constructor replaces it; an explicit JSON
                    // null instead throws below, reporting the property as data_.
                    intermediate_0 = listOfChapterDownloadItemModelAdapter.fromJson(reader)
                    if (intermediate_0 == null) {
                        throw Util.unexpectedNull(
                            "data_", "data", reader
                        )
                    } else {
                        mask = mask and (1).inv()
                    }
                }

                1 -> {
                    intermediate_1 = intAdapter.fromJson(reader)
                    if (intermediate_1 == null) {
                        throw Util.unexpectedNull(
                            "wholeSubscribe", "whole_subscribe", reader
                        )
                    } else {
                        mask = mask and (1 shl 1).inv()
                    }
                }

                2 -> {
                    intermediate_2 = intAdapter.fromJson(reader)
                    if (intermediate_2 == null) {
                        throw Util.unexpectedNull(
                            "dedicatedPremium", "dedicated_premium", reader
                        )
                    } else {
                        mask = mask and (1 shl 2).inv()
                    }
                }

                3 -> {
                    intermediate_3 = intAdapter.fromJson(reader)
                    if (intermediate_3 == null) {
                        throw Util.unexpectedNull(
                            "defaultSelected", "default_selected_number", reader
                        )
                    } else {
                        mask = mask and (1 shl 3).inv()
                    }
                }
            }
        }
        reader.endObject()
        // Four properties use bits 0 to 3, so reading all of them leaves -1 with the low 4 bits
        // cleared, which is -16. A payload missing only whole_subscribe leaves bit 1 set: -16 + 2
        // = -14, which takes the else branch.
        if (mask == -16) {
            @Suppress("UNCHECKED_CAST")
            return ChapterDownloadListModel(
                data = intermediate_0 as List<ChapterDownloadItemModel>,
                wholeSubscribe = intermediate_1!!,
                dedicatedPremium = intermediate_2!!,
                defaultSelected = intermediate_3!!
            )
        } else {
            // The lookup signature is List, three Ints for the properties, an Int for the mask and
            // the DefaultConstructorMarker; the result is cached in constructorRef for later
            // calls.
            val localConstructor = this.constructorRef
                ?: ChapterDownloadListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    kotlin.jvm.internal.DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                intermediate_0,
                intermediate_1,
                intermediate_2,
                intermediate_3,
                mask,
                null
            )
        }
    }

    /**
     * Writes all four keys, so the output parses back through the all-present path; a null model
     * must be handled by a nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ChapterDownloadListModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("data")
        listOfChapterDownloadItemModelAdapter.toJson(writer, value_.data)
        writer.name("whole_subscribe")
        intAdapter.toJson(writer, value_.wholeSubscribe)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value_.dedicatedPremium)
        writer.name("default_selected_number")
        intAdapter.toJson(writer, value_.defaultSelected)
        writer.endObject()
    }
}
