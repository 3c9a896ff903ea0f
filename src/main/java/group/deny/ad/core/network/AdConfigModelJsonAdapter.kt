/*
 * Converts AdConfigModel to and from a JSON object, mapping snake_case keys to the model's
 * properties and handing each value to a shared String or Int adapter. Writing emits all seventeen
 * keys in a fixed order. Reading collects the keys it finds into locals and records which ones it
 * saw in a bitmask. If every key arrived, it calls the primary constructor directly; otherwise it
 * reflectively calls the defaults-aware constructor with that mask, and caches that constructor in
 * a volatile field.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses Moshi only to obtain the two delegate adapters; all parsing state lives in fromJson locals,
 * so one instance can serve many reads.
 */
class AdConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfigModel>() {

    /**
     * Filled on the first read that lacks a key. Concurrent first reads may each do the lookup and
     * store an equivalent constructor, and volatile makes the stored value visible to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<AdConfigModel>? = null

    /**
     * Each name's position here is the index selectName returns, and the when branches in fromJson
     * depend on that order. Index 10 ("id") fills pageId, while index 0 ("advertis_id") fills id.
     * Reordering this list means renumbering those branches.
     */
    private val options = JsonReader.Options.of(
        "advertis_id", "platform", "advertis_page", "advertis_page_title",
        "advertis_desc", "reward", "show_num", "loop_time", "origin_show_num",
        "version_id", "id", "show_book_num", "reward_dedicated_premium",
        "advertis_type", "next_ad_interval_time", "loop_company", "loop_chapter"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "reward")

    override fun toJson(writer: JsonWriter, value: AdConfigModel?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every property is written, even when it equals its default, so a round trip through
        // fromJson clears all seventeen bits and takes the direct constructor path.
        writer.beginObject()
        writer.name("advertis_id"); stringAdapter.toJson(writer, value.id)
        writer.name("platform"); stringAdapter.toJson(writer, value.platform)
        writer.name("advertis_page"); stringAdapter.toJson(writer, value.page)
        writer.name("advertis_page_title"); stringAdapter.toJson(writer, value.pageTitle)
        writer.name("advertis_desc"); stringAdapter.toJson(writer, value.desc)
        writer.name("reward"); intAdapter.toJson(writer, value.reward)
        writer.name("show_num"); intAdapter.toJson(writer, value.showNum)
        writer.name("loop_time"); intAdapter.toJson(writer, value.interval)
        writer.name("origin_show_num"); intAdapter.toJson(writer, value.totalNum)
        writer.name("version_id"); intAdapter.toJson(writer, value.versionId)
        writer.name("id"); intAdapter.toJson(writer, value.pageId)
        writer.name("show_book_num"); intAdapter.toJson(writer, value.showBookNum)
        writer.name("reward_dedicated_premium"); intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("advertis_type"); intAdapter.toJson(writer, value.advertisType)
        writer.name("next_ad_interval_time"); intAdapter.toJson(writer, value.nextAdIntervalTime)
        writer.name("loop_company"); stringAdapter.toJson(writer, value.loopUnit)
        writer.name("loop_chapter"); intAdapter.toJson(writer, value.loopNum)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AdConfigModel? {
        // These starting values are placeholders; only a cleared bit in mask0 decides whether a
        // local's value reaches the model.
        var id: String? = null
        var platform: String? = null
        var page: String? = null
        var pageTitle: String? = null
        var desc: String? = null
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
        var loopUnit: String? = null
        var loopNum = 0
        // A set bit marks a property not read yet; those take the constructor's defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read again and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here and names both the property and the key;
                    // only an absent key falls back to the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "advertis_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    page = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "advertis_page", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    pageTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageTitle", "advertis_page_title", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "advertis_desc", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    reward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    showNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showNum", "show_num", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    interval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval", "loop_time", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    totalNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalNum", "origin_show_num", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    versionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionId", "version_id", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    pageId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId", "id", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    showBookNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showBookNum", "show_book_num", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dedicatedPremium", "reward_dedicated_premium", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    advertisType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("advertisType", "advertis_type", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    nextAdIntervalTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextAdIntervalTime", "next_ad_interval_time", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    loopUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loopUnit", "loop_company", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    loopNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loopNum", "loop_chapter", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -131072 is -1 with its low 17 bits cleared, one bit per property, so equality means
        // every key was read and every String local is non-null, which makes the casts below hold.
        // For example, JSON containing only "reward": 5 leaves mask0 = -1 and ~0x20 = -33, which
        // fails this test and goes to the reflective path.
        if (mask0 == -131072) {
            return AdConfigModel(
                id = id as String, platform = platform as String, page = page as String,
                pageTitle = pageTitle as String, desc = desc as String,
                reward = reward, showNum = showNum, interval = interval, totalNum = totalNum,
                versionId = versionId, pageId = pageId, showBookNum = showBookNum,
                dedicatedPremium = dedicatedPremium, advertisType = advertisType,
                nextAdIntervalTime = nextAdIntervalTime, loopUnit = loopUnit as String, loopNum = loopNum
            )
        }

        // The synthetic constructor takes the seventeen property values, then the Int mask, then
        // the marker type. This list must match AdConfigModel's properties in order and type, or
        // getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<AdConfigModel> = this.constructorRef
            ?: AdConfigModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in mask0 tell the constructor to ignore those arguments and use the declared
        // defaults, so in the -33 example only reward = 5 is kept; the trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            id, platform, page, pageTitle, desc,
            reward, showNum, interval, totalNum, versionId,
            pageId, showBookNum, dedicatedPremium, advertisType, nextAdIntervalTime,
            loopUnit, loopNum, mask0, null
        )
    }

    /**
     * Fixed label naming the model type; it contains no field values.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AdConfigModel)"
}
