/*
 * Converts IsVipBookModel to and from a JSON object with the keys "vip_book" (an Int) and
 * "value_name" (a String), handing each value to an adapter taken from the given Moshi instance.
 * fromJson accepts the keys in any order, skips unknown ones, and requires both to be present and
 * non-null, while toJson always writes both keys in a fixed order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IsVipBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<IsVipBookModel>() {

    /**
     * selectName returns the index of the matched name in this list, so 0 means "vip_book" and 1
     * means "value_name"; reordering these names means reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("vip_book", "value_name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "vipBook"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "valueName"
    )

    override fun fromJson(reader: JsonReader): IsVipBookModel {
        var vipBook: Int? = null
        var valueName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> vipBook = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vipBook", "vip_book", reader)
                1 -> valueName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("valueName", "value_name", reader)
                -1 -> {
                    // An unknown key makes selectName return -1, so both its name and its value
                    // are skipped to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read wins; a key that never appeared is reported
        // as a missing property only here, after the whole object has been consumed.
        return IsVipBookModel(
            vipBook = vipBook
                ?: throw Util.missingProperty("vipBook", "vip_book", reader),
            valueName = valueName
                ?: throw Util.missingProperty("valueName", "value_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IsVipBookModel?) {
        // A null model is rejected rather than written as JSON null, so callers that need nulls
        // must use nullSafe().
        if (value == null) {
            throw NullPointerException(
		"value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vip_book")
        intAdapter.toJson(writer, value.vipBook)
        writer.name("value_name")
        stringAdapter.toJson(writer, value.valueName)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("IsVipBookModel")
        append(')')
    }
}
