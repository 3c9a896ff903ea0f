/*
 * Converts BenefitsCardListModel<T> to and from JSON, using one List<T> adapter for all three
 * fields. Reading matches keys by index against a fixed option table, skips unknown keys and turns
 * absent keys into empty lists. Writing emits all three keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class BenefitsCardListModelJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<BenefitsCardListModel<T>>() {

    init {
        // Moshi passes one Type per type parameter, and types[0] below depends on this, so any
        // other count fails early with IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * The order here defines the indexes 0, 1 and 2 matched in fromJson, so reordering these names
     * without the branches would swap fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("not_used", "used", "not_expire")

    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
        moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "unUseList")

    override fun fromJson(reader: JsonReader): BenefitsCardListModel<T> {
        reader.beginObject()
        var unUseList: List<T>? = null
        var usedList: List<T>? = null
        var loseList: List<T>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a present key throws here, whereas a missing key later
                // falls back to an empty list.
                0 -> unUseList = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unUseList", "not_used", reader)
                1 -> usedList = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usedList", "used", reader)
                2 -> loseList = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loseList", "not_expire", reader)
                else -> {
                    // Unknown keys (index -1) are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"used": []} yields empty lists for not_used and not_expire as well as for
        // used.
        return BenefitsCardListModel(
            unUseList ?: emptyList(),
            usedList ?: emptyList(),
            loseList ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value_: BenefitsCardListModel<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("not_used")
        listOfTNullableAnyAdapter.toJson(writer, value_.unUseList)
        writer.name("used")
        listOfTNullableAnyAdapter.toJson(writer, value_.usedList)
        writer.name("not_expire")
        listOfTNullableAnyAdapter.toJson(writer, value_.loseList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BenefitsCardListModel)"
}
