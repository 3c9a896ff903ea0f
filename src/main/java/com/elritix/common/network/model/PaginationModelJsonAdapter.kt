/*
 * Converts PaginationModel<T> to and from JSON, given the single type argument T when the adapter
 * is constructed. The element type feeds a list adapter for data, while fixed adapters handle the
 * count and the two nullable continuation fields. fromJson clears one mask bit per key seen. It
 * then picks the primary constructor when all four keys were present, or the cached reflected
 * default-argument constructor otherwise. toJson writes all four keys in a fixed order.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PaginationModelJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<PaginationModel<T>>() {

    init {
        // Moshi passes one Type per type variable, and PaginationModel has only T, so any other
        // count fails here before the adapters below are built.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
        "total",
        "next_offset",
        "next_id"
    )

    /**
     * types[0] is the element type, so this adapter reads a List of T; its result is nullable, and
     * a null is rejected in fromJson.
     */
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>?> = moshi.adapter<List<T>?>(
        Types.newParameterizedType(List::class.java, types[0]), emptySet(), "data"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "total"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "next"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "nextToken"
    )

    @Volatile
    private var constructorRef: Constructor<PaginationModel<T>>? = null

    override fun fromJson(reader: JsonReader): PaginationModel<T> {
        // Each cleared bit marks a constructor parameter that was read from the JSON.
        var mask = -1
        var data: List<T>? = null
        var total = 0
        var next: Int? = null
        var nextToken: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "total", "total", reader
                    )
                    mask = mask and 2.inv()
                }

                // Unlike total, an explicit null is accepted here and still clears bit 2, so the
                // stored next becomes null instead of the default 0.
                2 -> {
                    next = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    nextToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 means bits 0 to 3 are all cleared. For example, a body holding only data and total
        // leaves mask at -4, so bits 2 and 3 stay set and the reflected constructor fills next
        // with 0 and nextToken with null.
        if (mask == -16) {
            @Suppress("UNCHECKED_CAST")
            return PaginationModel(data as List<T>, total, next, nextToken)
        } else {
            val localConstructor: Constructor<PaginationModel<T>>? = constructorRef
            @Suppress("UNCHECKED_CAST")
            return (localConstructor ?: (PaginationModel::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<PaginationModel<T>>).also { constructorRef = it })
                .newInstance(data, total, next, nextToken, mask, null)
        }
    }

    /**
     * The two nullable fields go through nullable adapters, so a null next or nextToken is passed
     * on without throwing, unlike a null value_.
     */
    override fun toJson(writer: JsonWriter, value_: PaginationModel<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfTNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("next_offset")
        nullableIntAdapter.toJson(writer, value_.next)
        writer.name("next_id")
        nullableStringAdapter.toJson(writer, value_.nextToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaginationModel)"
}
