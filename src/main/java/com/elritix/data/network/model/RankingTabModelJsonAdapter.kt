/*
 * Reads and writes RankingTabModel as a JSON object with seven snake_case keys through Moshi.
 * fromJson matches each key against a fixed list of names and decodes its value with one of three
 * delegate adapters. It also keeps a bit mask of which properties appeared: when all seven did, it
 * calls the primary constructor; otherwise it looks up and caches a reflective defaults
 * constructor and passes it the mask, so missing properties get their declared defaults. toJson
 * writes every property under the same keys, so its output read back takes the direct constructor
 * path.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RankingTabModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankingTabModel>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches 0 to 6
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon_url", "icon_url_active", "item", "rank_type_id", "rank_type_title", "rank_group_id", "rank_group_title")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "iconUrl")
    private val listOfRankingSelectModelAdapter: JsonAdapter<List<RankingSelectModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, RankingSelectModel::class.java), emptySet(), "list")
    /**
     * Obtained for the primitive int type and shared by rankTypeId and rankGroupId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "rankTypeId")

    @Volatile
    private var constructorRef: Constructor<RankingTabModel>? = null

    override fun fromJson(reader: JsonReader): RankingTabModel {
        var iconUrl: String? = null
        var iconUrlActive: String? = null
        var list: List<RankingSelectModel>? = null
        // Int slots start at 0 rather than null because they go to the constructor's primitive int
        // parameters even when absent, and a null there would make newInstance fail.
        var rankTypeId: Int? = 0
        var rankTypeTitle: String? = null
        var rankGroupId: Int? = 0
        var rankGroupTitle: String? = null
        // Bit i stays set while the property for option i has not been read; starting from -1,
        // every bit is set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options give -1 and are skipped together with their values; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an error naming both the property and
                    // the key, whereas an absent key falls back to the default.
                    iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl", "icon_url",
                            reader)
                    // Clears bit 0; each later branch clears the bit equal to its index.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    iconUrlActive = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("iconUrlActive", "icon_url_active", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    list = listOfRankingSelectModelAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("list", "item", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    rankTypeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rankTypeId",
                            "rank_type_id", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    rankTypeTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("rankTypeTitle", "rank_type_title", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    rankGroupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rankGroupId",
                            "rank_group_id", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    rankGroupTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("rankGroupTitle", "rank_group_title", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // Reading all seven properties clears bits 0 to 6, leaving exactly 0xffffff80. For
        // example, an object with only icon_url and item clears bits 0 and 2, giving 0xfffffffa,
        // and takes the else path.
        if (mask0 == 0xffffff80.toInt()) {
            // All properties were present: call the primary constructor directly
            return RankingTabModel(
                    iconUrl = iconUrl as String,
                    iconUrlActive = iconUrlActive as String,
                    list = list as List<RankingSelectModel>,
                    rankTypeId = rankTypeId as Int,
                    rankTypeTitle = rankTypeTitle as String,
                    rankGroupId = rankGroupId as Int,
                    rankGroupTitle = rankGroupTitle as String
            )
        } else {
            // Some properties were missing: use the synthetic defaults constructor with the bit mask
            val localConstructor: Constructor<RankingTabModel> = this.constructorRef
                    ?: RankingTabModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            List::class.java, Int::class.javaPrimitiveType, String::class.java,
                            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor which arguments to replace with their
            // defaults, so the nulls and zeros held for missing properties are not used.
            return localConstructor.newInstance(
                    iconUrl,
                    iconUrlActive,
                    list,
                    rankTypeId,
                    rankTypeTitle,
                    rankGroupId,
                    rankGroupTitle,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RankingTabModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including default values, so the output always carries all
        // seven keys.
        writer.beginObject()
        writer.name("icon_url")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("icon_url_active")
        stringAdapter.toJson(writer, value.iconUrlActive)
        writer.name("item")
        listOfRankingSelectModelAdapter.toJson(writer, value.list)
        writer.name("rank_type_id")
        intAdapter.toJson(writer, value.rankTypeId)
        writer.name("rank_type_title")
        stringAdapter.toJson(writer, value.rankTypeTitle)
        writer.name("rank_group_id")
        intAdapter.toJson(writer, value.rankGroupId)
        writer.name("rank_group_title")
        stringAdapter.toJson(writer, value.rankGroupTitle)
        writer.endObject()
    }

    /**
     * The capacity of 37 equals the length of the appended text: 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RankingTabModel").append(')')
    }
}
