/*
 * Converts SubRecommendModel to and from JSON with Moshi, mapping "title" and "data" onto title
 * and recommends. Reading walks the object once, hands each value to a per-type adapter and
 * records in a bitmask which keys arrived. If both arrived, it calls the primary constructor.
 * Otherwise it reflectively calls Kotlin's defaults constructor, so each absent field takes its
 * declared default, and it caches that constructor for later reads. Writing always emits both
 * keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubRecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<SubRecommendModel>() {

    /**
     * The key order here fixes the indices that selectName returns: 0 for "title" and 1 for
     * "data".
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("title", "data")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * Each element is decoded by whatever adapter Moshi holds for StoreRecommendModel.
     */
    private val listOfStoreRecommendModelAdapter: JsonAdapter<List<StoreRecommendModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            StoreRecommendModel::class.java), emptySet(), "recommends")

    @Volatile
    private var constructorRef: Constructor<SubRecommendModel>? = null

    override fun fromJson(reader: JsonReader): SubRecommendModel {
        var title: String? = null
        var recommends: List<StoreRecommendModel>? = null
        // A set bit marks a defaulted parameter that was absent from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than replaced by the default, since
                    // only an absent key triggers a default.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title",
                                reader)
                    }
                    // Clears bit 0; if "title" appears twice, the bit is cleared again and the
                    // last value wins.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    recommends = listOfStoreRecommendModelAdapter.fromJson(reader)
                    if (recommends == null) {
                        throw Util.unexpectedNull("recommends", "data",
                                reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // All parameters were present, so the primary constructor can be called directly
        if (mask0 == -4) {
            // -4 is all ones with bits 0 and 1 cleared, meaning both keys were seen; the casts
            // succeed because each branch above threw on null.
            return SubRecommendModel(
                    title = title as String,
                    recommends = recommends as List<StoreRecommendModel>
            )
        }
        val localConstructor: Constructor<SubRecommendModel>? = constructorRef
        val result = if (localConstructor == null) {
            // The signature matches the defaults constructor: the two properties, an Int mask,
            // then the marker type.
            val constructor = SubRecommendModel::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
            constructor
        } else {
            localConstructor
        }
        // Example: if only "title" is present, mask0 is -2, and the set bit 1 tells the
        // constructor to use listOf() in place of the null recommends.
        return result.newInstance(title, recommends, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: SubRecommendModel?) {
        // Nullable values must go through nullSafe(), which deals with null before this adapter
        // sees it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("data")
        listOfStoreRecommendModelAdapter.toJson(writer, value.recommends)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubRecommendModel)"
    }
}
