/*
 * Converts RecommendBookModels to and from JSON with Moshi, mapping seven JSON keys onto the
 * model's properties, two of which (pos_id and deep_link) are snake_case. Reading collects each
 * key into a nullable local through string, int and list adapters picked by the options table, and
 * builds the model only after the object closes. Writing emits all seven keys in a fixed order.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil

class RecommendBookModelsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecommendBookModels>() {

    /**
     * Order matters here: selectName returns the index within this list, so positions 0 to 6 must
     * match the when branches in fromJson; for example, "pos_id" is index 2 and fills posId.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "posType", "pos_id", "title", "tjNum", "deep_link", "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "posType")

    /**
     * Built as a parameterized List<RecommendBookModel> so that Moshi resolves the element model's
     * own adapter for each entry.
     */
    private val listOfRecommendBookModelAdapter: JsonAdapter<List<RecommendBookModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RecommendBookModel::class.java
            ), emptySet(), "data"
        )

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("RecommendBookModels")
        append(')')
    }

    /**
     * Every property is required. A key present with a JSON null fails at once through
     * unexpectedNull, and a key never seen fails after the object ends through missingProperty;
     * both errors name the Kotlin property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): RecommendBookModels {
        var name: String? = null
        var posType: Int? = null
        var posId: Int? = null
        var title: String? = null
        var tjNum: Int? = null
        var deepLink: String? = null
        var data: List<RecommendBookModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys give -1, and both the name and its whole value, even a nested
                    // object or array, are skipped so the loop stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the later value overwrites the earlier one.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                1 -> posType = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("posType", "posType", reader)
                2 -> posId = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("posId", "pos_id", reader)
                3 -> title = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                4 -> tjNum = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("tjNum", "tjNum", reader)
                5 -> deepLink = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("deepLink", "deep_link", reader)
                6 -> data = listOfRecommendBookModelAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("data_", "data", reader)
            }
        }
        reader.endObject()
        // The model is built only here, so a partly filled object never escapes; for example, JSON
        // lacking "deep_link" throws missingProperty("deepLink", "deep_link") even when the other
        // six keys were read.
        return RecommendBookModels(
            name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
            posType = posType ?: throw JsonUtil.missingProperty("posType", "posType", reader),
            posId = posId ?: throw JsonUtil.missingProperty("posId", "pos_id", reader),
            title = title ?: throw JsonUtil.missingProperty("title", "title", reader),
            tjNum = tjNum ?: throw JsonUtil.missingProperty("tjNum", "tjNum", reader),
            deepLink = deepLink ?: throw JsonUtil.missingProperty("deepLink", "deep_link", reader),
            data = data ?: throw JsonUtil.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecommendBookModels?) {
        // A null value is rejected rather than written as JSON null; callers that need null output
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written under their JSON names, so posId goes out as "pos_id" and deepLink as
        // "deep_link", mirroring the options table used for reading.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("posType")
        intAdapter.toJson(writer, value.posType)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("tjNum")
        intAdapter.toJson(writer, value.tjNum)
        writer.name("deep_link")
        stringAdapter.toJson(writer, value.deepLink)
        writer.name("data")
        listOfRecommendBookModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
