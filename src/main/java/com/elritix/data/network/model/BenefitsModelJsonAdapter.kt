/*
 * Converts BenefitsModel to and from a JSON object with the keys welfare_list, once_welfare_list,
 * reuse_welfare_list and banner. fromJson reads the keys in any order through the shared options
 * table and records in a bit mask which of the four properties appeared. It then builds the model
 * either through the plain constructor or through a cached reflective constructor that receives
 * the mask. toJson writes all four keys in a fixed order, using the same two delegate adapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BenefitsModelJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitsModel>() {

    @Volatile
    private var constructorRef: Constructor<BenefitsModel>? = null

    /**
     * The index order here is what the when branches in fromJson match on, so reordering these
     * names would assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "welfare_list",
        "once_welfare_list",
        "reuse_welfare_list",
        "banner"
    )

    /**
     * One list adapter serves all three list keys.
     */
    private val listOfBenefitsListModelAdapter: JsonAdapter<List<BenefitsListModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BenefitsListModel::class.java),
            emptySet(), "welfareList"
        )

    private val nullableLinkBannerModelAdapter: JsonAdapter<LinkBannerModel?> =
        moshi.adapter(LinkBannerModel::class.java, emptySet(), "banner")

    override fun fromJson(reader: JsonReader): BenefitsModel {
        reader.beginObject()
        var welfareList: List<BenefitsListModel>? = null
        var onceList: List<BenefitsListModel>? = null
        var reuseList: List<BenefitsListModel>? = null
        var banner: LinkBannerModel? = null
        // A cleared bit marks a property read from the JSON; set bits take the constructor default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any list key fails through unexpectedNull instead of falling
                    // back to a default, and a repeated key overwrites the earlier value.
                    welfareList = listOfBenefitsListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "welfareList", "welfare_list", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    onceList = listOfBenefitsListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "onceList", "once_welfare_list", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    reuseList = listOfBenefitsListModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reuseList", "reuse_welfare_list", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    // Banner accepts null, and an explicit null still clears bit 8. So an explicit
                    // null gives a null banner, while an absent key gives the constructor default.
                    banner = nullableLinkBannerModelAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means bits 1, 2, 4 and 8 are all cleared, so every list variable was assigned a
        // non-null value and the casts below hold. For example, if only welfare_list and banner
        // are present, -1 & ~1 & ~8 = -10, so the reflective path runs.
        if (mask == -16) {
            return BenefitsModel(
                welfareList = welfareList as List<BenefitsListModel>,
                onceList = onceList as List<BenefitsListModel>,
                reuseList = reuseList as List<BenefitsListModel>,
                banner = banner
            )
        }
        val localConstructor = constructorRef ?: BenefitsModel::class.java.getDeclaredConstructor(
            List::class.java, List::class.java, List::class.java, LinkBannerModel::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing mask tells the constructor which parameters to replace with defaults, and
        // the final null fills the marker slot.
        return localConstructor.newInstance(welfareList, onceList, reuseList, banner, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: BenefitsModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value.welfareList)
        writer.name("once_welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value.onceList)
        writer.name("reuse_welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value.reuseList)
        writer.name("banner")
        nullableLinkBannerModelAdapter.toJson(writer, value.banner)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BenefitsModel)"
}
