/*
 * Moshi adapter that converts BookBatchModel to and from a JSON object with the keys book_id and
 * spread_shield. fromJson reads the keys in any order and records which constructor parameters
 * were supplied in a bit mask. When both keys are present it calls the constructor directly;
 * otherwise it uses a cached reflective constructor that honours defaults. toJson always writes
 * both keys in a fixed order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookBatchModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookBatchModel>() {

    /**
     * Key indices here match the selectName branches below: 0 is book_id and 1 is spread_shield.
     */
    private val options = JsonReader.Options.of(
        "book_id",
        "spread_shield",
    )

    private val intArrayAdapter = moshi.adapter<IntArray>(IntArray::class.java, emptySet(), "ids")

    private val nullableBooleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "shield")

    @Volatile
    private var constructorRef: Constructor<BookBatchModel>? = null

    override fun fromJson(reader: JsonReader): BookBatchModel {
        var ids: IntArray? = null
        var spreadShield: Boolean? = null
        // Bit n is cleared once the n-th constructor parameter has been read.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ids = intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ids", "book_id", reader,
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    // A JSON null is accepted here and still clears bit 1, so the constructor
                    // receives null instead of its default.
                    spreadShield = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 are both cleared, so both keys appeared; ids!! holds
        // because bit 0 is cleared only after a non-null read.
        return if (mask == 0xFFFFFFFC.toInt()) {
            @Suppress("UNCHECKED_CAST")
            BookBatchModel(
                ids!!,
                spreadShield,
            )
        } else {
            // With only book_id present the mask is 0xFFFFFFFE; the synthetic constructor receives
            // that mask and applies defaults to the parameters whose bits are still set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: BookBatchModel::class.java.getDeclaredConstructor(
                IntArray::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            localConstructor.newInstance(ids, spreadShield, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BookBatchModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intArrayAdapter.toJson(writer, value.ids)
        writer.name("spread_shield")
        nullableBooleanAdapter.toJson(writer, value.spreadShield)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookBatchModel)"
}
