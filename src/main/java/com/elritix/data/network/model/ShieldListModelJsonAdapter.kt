/*
 * Reads and writes ShieldListModel as a JSON object with the single key shield_list. Each list
 * element is handled by whatever adapter Moshi provides for ShieldChapterListModel. Unknown keys
 * are skipped.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShieldListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShieldListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shield_list")
    private val listOfShieldChapterListModelAdapter: JsonAdapter<List<ShieldChapterListModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, ShieldChapterListModel::class.java), emptySet(), "shieldList")
    override fun toString(): String = "GeneratedJsonAdapter(ShieldListModel)"
    override fun fromJson(reader: JsonReader): ShieldListModel {
        var shieldList: List<ShieldChapterListModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A shield_list that is present but null throws, but a missing key does not.
                0 -> shieldList = this.listOfShieldChapterListModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shieldList", "shield_list", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key falls back to emptyList, the same as the constructor default, so {} yields
        // a model with no entries.
        return ShieldListModel(
                shieldList = shieldList ?: emptyList())
    }

    override fun toJson(writer: JsonWriter, value_: ShieldListModel?) {
        if (value_ == null) {
            // A null model is rejected, not written as JSON null; callers who need that wrap the
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shield_list")
        this.listOfShieldChapterListModelAdapter.toJson(writer, value_.shieldList)
        writer.endObject()
    }
}
