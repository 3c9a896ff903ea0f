/*
 * Converts between DiscountProductModel and JSON objects with Moshi. fromJson matches each key
 * against the options table by index and decodes its value with a delegate adapter. It also clears
 * that key's bit in a presence mask, and the mask decides whether the primary constructor or a
 * reflectively found defaults constructor builds the model. toJson writes every property back
 * under the same keys. The delegate adapters and the cached constructor are the only state kept
 * between calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscountProductModelJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountProductModel>() {
    /**
     * Each key's position here is the index selectName returns, which picks the when branch in
     * fromJson and the mask bit 1 shl index; reordering or inserting keys means renumbering both,
     * and the 0xfffffc00 check assumes exactly ten keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "currency",
            "coin_name", "price", "average_reduction", "rule_desc", "discount_rank", "buy_image_url",
            "privileges", "images")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "skuId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

    private val listOfDiscountRankModelAdapter: JsonAdapter<List<DiscountRankModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DiscountRankModel::class.java),
                    emptySet(), "discountRank")

    private val listOfPrivilegeModelAdapter: JsonAdapter<List<PrivilegeModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, PrivilegeModel::class.java), emptySet(), "privileges")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "images")

    @Volatile
    private var constructorRef: Constructor<DiscountProductModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "DiscountProductModel" + ")"

    override fun fromJson(reader: JsonReader): DiscountProductModel {
        var skuId: String? = null
        var currencyCode: String? = null
        var coinName: String? = null
        // Starts at 0 rather than null because the fallback constructor takes a primitive int, and
        // unboxing null would fail when price is absent; the placeholder is ignored because its
        // mask bit stays set.
        var price: Int? = 0
        var averageReduction: String? = null
        var ruleDesc: String? = null
        var discountRank: List<DiscountRankModel>? = null
        var imageUrl: String? = null
        var privileges: List<PrivilegeModel>? = null
        var images: List<String>? = null
        // All 32 bits start set and each decoded key clears its own bit, so after the loop a set
        // bit among the low ten marks a property the JSON did not supply.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a known key throws Moshi's JsonDataException naming the
                    // property and the key instead of falling back to a default; if a key repeats,
                    // the last value wins and clearing the bit again changes nothing.
                    skuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuId", "product_id", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode", "currency", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    coinName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinName", "coin_name", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    averageReduction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("averageReduction", "average_reduction", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    ruleDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleDesc", "rule_desc", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    discountRank = listOfDiscountRankModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("discountRank", "discount_rank", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "buy_image_url", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    privileges = listOfPrivilegeModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privileges", "privileges", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    images = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                -1 -> {
                    // Keys outside the options table give -1 and are skipped together with their
                    // whole value, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All ten properties were present, so the primary constructor can be used directly.
        return if (mask0 == 0xfffffc00.toInt()) {
            DiscountProductModel(skuId as String,
                    currencyCode as String,
                    coinName as String,
                    price as Int,
                    averageReduction as String,
                    ruleDesc as String,
                    discountRank as List<DiscountRankModel>,
                    imageUrl as String,
                    privileges as List<PrivilegeModel>,
                    images as List<String>)
        } else {
            // Reached when any key was missing: JSON lacking only images leaves bit 0x200 set, so
            // mask0 is 0xfffffe00 rather than 0xfffffc00, and the call below makes the images
            // parameter take its Kotlin default.
            val localConstructor: Constructor<DiscountProductModel>? = this.constructorRef
                    ?: DiscountProductModel::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, Int::class.java, String::class.java,
                            String::class.java, List::class.java, String::class.java, List::class.java,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // mask0 and a null DefaultConstructorMarker fill the two trailing parameters; each set
            // bit tells Kotlin to replace the matching argument with its default.
            localConstructor!!.newInstance(skuId, currencyCode, coinName, price, averageReduction,
                    ruleDesc, discountRank, imageUrl, privileges, images, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DiscountProductModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all ten keys in a fixed order whichever were present when read, so a round trip
        // turns defaulted properties into explicit keys.
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.skuId)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("coin_name")
        stringAdapter.toJson(writer, value_.coinName)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.name("average_reduction")
        stringAdapter.toJson(writer, value_.averageReduction)
        writer.name("rule_desc")
        stringAdapter.toJson(writer, value_.ruleDesc)
        writer.name("discount_rank")
        listOfDiscountRankModelAdapter.toJson(writer, value_.discountRank)
        writer.name("buy_image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("privileges")
        listOfPrivilegeModelAdapter.toJson(writer, value_.privileges)
        writer.name("images")
        listOfStringAdapter.toJson(writer, value_.images)
        writer.endObject()
    }
}
