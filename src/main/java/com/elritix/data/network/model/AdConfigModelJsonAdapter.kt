/*
 * Converts AdConfigModel to and from a JSON object key by key. fromJson starts every field at the
 * same default as the data class and matches each incoming name against one options table. It
 * overwrites only the fields whose keys appear, then builds the model once the object closes.
 * toJson writes all seventeen keys in a fixed order through two shared delegate adapters, one for
 * strings and one for ints. The options order and the when branch indices must stay aligned,
 * because a key is identified only by its position in that table.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfigModel>() {

    /**
     * A key's position in this list is the index selectName returns; for example "id" is index 10
     * and fills pageId, not id. Adding or reordering keys needs the same change in the when
     * branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("advertis_id", "platform", "advertis_page", "advertis_page_title", "advertis_desc", "reward", "show_num", "loop_time", "origin_show_num", "version_id", "id", "show_book_num", "reward_dedicated_premium", "advertis_type", "next_ad_interval_time", "loop_company", "loop_chapter")

    /**
     * One String adapter serves all six text fields, including loop_company.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * Int::class.javaPrimitiveType requests the primitive int adapter, which is shared by all
     * eleven int fields.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "reward")

    /**
     * Reads one JSON object. If a key appears twice, its last value wins; if a key is missing, the
     * local default below stays.
     */
    override fun fromJson(reader: JsonReader): AdConfigModel {
        // These defaults mirror the data class constructor, so an empty object {} yields the same
        // model as AdConfigModel().
        var id = ""
        var platform = ""
        var page = ""
        var pageTitle = ""
        var desc = ""
        var reward = 0
        var showNum = 0
        var interval = 0
        var totalNum = 0
        var versionId = 0
        var pageId = 0
        var showBookNum = 0
        var dedicatedPremium = 0
        var advertisType = 0
        var nextAdIntervalTime = 0
        // This matches the "4" default in AdConfigModel, and the two must be changed together.
        var loopUnit = "4"
        var loopNum = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched key in options, or -1 for any other
            // name.
            when (reader.selectName(options)) {
                // A null result throws the exception built by Util.unexpectedNull, naming both the
                // property and the JSON key, so no field ends up null. The same guard repeats on
                // every branch.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "advertis_id",
                    reader
                )
                1 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "platform",
                    "platform", reader
                )
                2 -> page = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "page", "advertis_page", reader
                )
                3 -> pageTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pageTitle", "advertis_page_title",
                    reader
                )
                4 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "desc", "advertis_desc", reader
                )
                5 -> reward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "reward", "reward", reader
                )
                6 -> showNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "showNum", "show_num", reader
                )
                7 -> interval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "interval", "loop_time", reader
                )
                8 -> totalNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalNum", "origin_show_num", reader
                )
                9 -> versionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "versionId", "version_id", reader
                )
                // The JSON key "id" lands in pageId; the ad identifier itself comes from
                // advertis_id at branch 0.
                10 -> pageId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pageId", "id", reader
                )
                11 -> showBookNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "showBookNum", "show_book_num", reader
                )
                12 -> dedicatedPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "dedicatedPremium", "reward_dedicated_premium", reader
                )
                13 -> advertisType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "advertisType", "advertis_type", reader
                )
                14 -> nextAdIntervalTime =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nextAdIntervalTime", "next_ad_interval_time", reader
                    )
                // A present loop_company replaces the "4" default. A null value is rejected; it
                // does not bring the default back.
                15 -> loopUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "loopUnit", "loop_company", reader
                )
                16 -> loopNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "loopNum", "loop_chapter", reader
                )
                -1 -> {
                    // For an unknown key, both the name and its whole value are skipped, nested or
                    // not, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace lets a caller that is reading an enclosing array or object
        // continue from the right place.
        reader.endObject()

        // Named arguments keep each local tied to its property regardless of constructor order.
        return AdConfigModel(
            id = id,
            platform = platform,
            page = page,
            pageTitle = pageTitle,
            desc = desc,
            reward = reward,
            showNum = showNum,
            interval = interval,
            totalNum = totalNum,
            versionId = versionId,
            pageId = pageId,
            showBookNum = showBookNum,
            dedicatedPremium = dedicatedPremium,
            advertisType = advertisType,
            nextAdIntervalTime = nextAdIntervalTime,
            loopUnit = loopUnit,
            loopNum = loopNum
        )
    }

    /**
     * Writes every property, defaults included, so the output always carries all seventeen keys.
     */
    override fun toJson(writer: JsonWriter, value: AdConfigModel?) {
        // A null model is refused here; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("advertis_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("advertis_page")
        stringAdapter.toJson(writer, value.page)
        writer.name("advertis_page_title")
        stringAdapter.toJson(writer, value.pageTitle)
        writer.name("advertis_desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("reward")
        intAdapter.toJson(writer, value.reward)
        writer.name("show_num")
        intAdapter.toJson(writer, value.showNum)
        writer.name("loop_time")
        intAdapter.toJson(writer, value.interval)
        writer.name("origin_show_num")
        intAdapter.toJson(writer, value.totalNum)
        writer.name("version_id")
        intAdapter.toJson(writer, value.versionId)
        // pageId is written back under "id", matching the read side so that a round trip keeps the
        // value.
        writer.name("id")
        intAdapter.toJson(writer, value.pageId)
        writer.name("show_book_num")
        intAdapter.toJson(writer, value.showBookNum)
        writer.name("reward_dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("advertis_type")
        intAdapter.toJson(writer, value.advertisType)
        writer.name("next_ad_interval_time")
        intAdapter.toJson(writer, value.nextAdIntervalTime)
        writer.name("loop_company")
        stringAdapter.toJson(writer, value.loopUnit)
        writer.name("loop_chapter")
        intAdapter.toJson(writer, value.loopNum)
        writer.endObject()
    }

    /**
     * Returns a fixed label shown when the adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(AdConfigModel)"
    }
}
