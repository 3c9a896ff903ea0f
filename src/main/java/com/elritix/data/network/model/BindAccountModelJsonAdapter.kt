/*
 * Reads and writes BindAccountModel as a JSON object with a single accounts key, handing the list
 * to a Moshi list adapter. Unknown keys are skipped. A missing accounts key becomes an empty list,
 * which matches the model's default, so no defaults mask is needed.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BindAccountModelJsonAdapter(moshi: Moshi) : JsonAdapter<BindAccountModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("accounts")

    private val listOfAccountListModelAdapter: JsonAdapter<List<AccountListModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AccountListModel::class.java),
            emptySet(), "accounts"
        )

    override fun fromJson(reader: JsonReader): BindAccountModel {
        reader.beginObject()
        var accounts: List<AccountListModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for accounts throws instead of giving an empty list; if the key
                // repeats, the last value wins.
                0 -> accounts = listOfAccountListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accounts", "accounts", reader
                )
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BindAccountModel(
            accounts = accounts ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value: BindAccountModel?) {
        // Null input is rejected here, so callers that need null support must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("accounts")
        listOfAccountListModelAdapter.toJson(writer, value.accounts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BindAccountModel)"
}
