/*
 * Converts TopRankingModel to and from JSON with Moshi and hands the book list to a
 * List<RankBookModel> adapter obtained from the same Moshi instance. fromJson clears one mask bit
 * for each recognized key. It then builds the model directly when all three keys were present, or
 * otherwise through the cached synthetic default-argument constructor, so absent fields become
 * empty strings or an empty list. toJson writes every field and puts the books under key list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopRankingModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopRankingModel>() {

    /**
     * Index 0 is type, 1 is name and 2 is list, matching the branches below and the mask bits they
     * clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "list")

    /**
     * One String adapter serves both type and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    /**
     * A parameterized type makes Moshi resolve the element adapter for RankBookModel rather than
     * treating the list as a raw List.
     */
    private val listOfRankBookModelAdapter: JsonAdapter<List<RankBookModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RankBookModel::class.java),
            emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(TopRankingModel)"

    @Volatile
    private var constructorRef: Constructor<TopRankingModel>? = null

    override fun fromJson(reader: JsonReader): TopRankingModel {
        var type: String? = null
        var name: String? = null
        // All three start null; unlike primitives, reference parameters of the synthetic
        // constructor accept null when their mask bit requests the default.
        var data_: List<RankBookModel>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null list throws instead of becoming empty, while an empty array is
                    // accepted.
                    data_ = listOfRankBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "list", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON with type and list but no name clears bits 0 and 2 and leaves 0xfffffffa;
        // bit 1 stays set, so the reflective path gives name an empty string.
        return if (mask0 == 0xfffffff8.toInt()) {
            TopRankingModel(
                type = type!!,
                name = name!!,
                data = data_!!
            )
        } else {
            val localConstructor = constructorRef ?:
            TopRankingModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // The arguments follow the lookup order: the three fields, then the mask, then null
            // for the marker.
            localConstructor.newInstance(type, name, data_, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopRankingModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("list")
        listOfRankBookModelAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
