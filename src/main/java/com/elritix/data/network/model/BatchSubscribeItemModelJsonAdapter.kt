/*
 * Converts BatchSubscribeItemModel to and from JSON objects with Moshi. fromJson matches the three
 * keys by index and clears one mask bit per key read. It builds the model directly when all three
 * keys appeared and otherwise goes through a cached reflective defaults constructor. toJson always
 * writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatchSubscribeItemModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BatchSubscribeItemModel>() {
    /**
     * Indices 0, 1 and 2 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "discount",
        "discount_desc")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "discountDesc")

    @Volatile
    private var constructorRef: Constructor<BatchSubscribeItemModel>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("BatchSubscribeItemModel").append(')') }

    override fun fromJson(reader: JsonReader): BatchSubscribeItemModel? {
        var count: Int? = 0
        var discount: Int? = 0
        var discountDesc: String? = null
        // Bits 0 to 2 track count, discount and discountDesc; a bit still set marks a property
        // that should take its default.
        var mask: Int = 0xFFFFFFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any of the three keys throws instead of falling back to the
                    // default.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                            "count", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    discount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
                            "discount", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    discountDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountDesc",
                            "discount_desc", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is all ones with the low three bits cleared, meaning every key was read.
        return if (mask == 0xFFFFFFF8.toInt()) {
            BatchSubscribeItemModel(
                count = count!!,
                discount = discount!!,
                discountDesc = discountDesc!!,
            )
        } else {
            // Example: {"count":5} clears only bit 0, giving 0xFFFFFFFE, so discount becomes 0 and
            // discountDesc becomes empty through this constructor.
            val localConstructor: Constructor<BatchSubscribeItemModel> =
                this.constructorRef ?:
                        BatchSubscribeItemModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills its marker slot.
            localConstructor.newInstance(
                count,
                discount,
                discountDesc,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BatchSubscribeItemModel?) {
        // Null models throw rather than producing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)

        writer.name("discount")
        intAdapter.toJson(writer, value.discount)

        writer.name("discount_desc")
        stringAdapter.toJson(writer, value.discountDesc)

        writer.endObject()
    }
}
