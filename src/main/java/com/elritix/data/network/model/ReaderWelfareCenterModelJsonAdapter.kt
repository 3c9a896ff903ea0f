/*
 * Converts between JSON and ReaderWelfareCenterModel. Each of the three nested objects is handed
 * to one shared ReaderWelfareModel adapter. Reading matches keys against a prebuilt options table,
 * skips unknown keys and builds the model only after the object closes. Writing emits the three
 * keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReaderWelfareCenterModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReaderWelfareCenterModel>() {
    /**
     * The index order here must match the when branches in fromJson: welfare_center is 0,
     * similar_book_pupop is 1 and ads_tips_popup is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("welfare_center", "similar_book_pupop", "ads_tips_popup")
    /**
     * A single adapter serves all three properties because they share one type.
     */
    private val readerWelfareModelAdapter: JsonAdapter<ReaderWelfareModel> =
        moshi.adapter(ReaderWelfareModel::class.java, emptySet(), "welfareCenter")

    /**
     * Each value is kept in a local as its key appears, and a repeated key overwrites the earlier
     * value. Example: {"welfare_center":{...},"x":1} fills only welfareCenter and skips x, then
     * fails because the other two keys never appeared.
     */
    override fun fromJson(reader: JsonReader): ReaderWelfareCenterModel? {
        var welfareCenter: ReaderWelfareModel? = null
        var similarBookPupop: ReaderWelfareModel? = null
        var adsTipsPopup: ReaderWelfareModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unlisted name without consuming it, so the else branch
            // skips the name before skipping its value.
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws here, unlike an absent key, which
                // is only caught after the object ends.
                0 -> welfareCenter = readerWelfareModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "welfareCenter", "welfare_center", reader)
                1 -> similarBookPupop = readerWelfareModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "similarBookPupop", "similar_book_pupop", reader)
                2 -> adsTipsPopup = readerWelfareModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adsTipsPopup", "ads_tips_popup", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, and the first absent key in declaration order is the
        // one reported.
        return ReaderWelfareCenterModel(welfareCenter ?: throw Util.missingProperty("welfareCenter",
            "welfare_center", reader), similarBookPupop ?:
        throw Util.missingProperty("similarBookPupop", "similar_book_pupop", reader),
            adsTipsPopup ?: throw Util.missingProperty("adsTipsPopup", "ads_tips_popup",
                reader))
    }

    override fun toJson(writer: JsonWriter, value: ReaderWelfareCenterModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("welfare_center")
        readerWelfareModelAdapter.toJson(writer, value.welfareCenter)
        writer.name("similar_book_pupop")
        readerWelfareModelAdapter.toJson(writer, value.similarBookPupop)
        writer.name("ads_tips_popup")
        readerWelfareModelAdapter.toJson(writer, value.adsTipsPopup)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ReaderWelfareCenterModel").append(')')
    }
}
