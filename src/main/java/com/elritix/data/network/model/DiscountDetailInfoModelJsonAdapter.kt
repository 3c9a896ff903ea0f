/*
 * Converts between DiscountDetailInfoModel and its snake_case JSON object using Moshi's streaming
 * reader and writer. fromJson matches each key against a fixed name table and hands the value to a
 * per-type delegate adapter that was built once in the constructor. It also records in a bit mask
 * which defaulted properties it saw. After the object closes, the mask picks either the plain
 * constructor or the default-argument constructor, which is found by reflection and cached across
 * calls. toJson writes every property back under the same keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Delegate adapters are requested from the supplied Moshi once, here, so each fromJson or toJson
 * call only reuses them; the String, Int, Boolean and Long adapters are each shared by every
 * property of that type.
 */
class DiscountDetailInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscountDetailInfoModel>() {
    /**
     * Holds the default-argument constructor, looked up lazily on the first parse that lacks a
     * defaulted key. Volatile makes a stored reference visible to other threads; two threads
     * racing on the first lookup may both perform it, and each uses its own result.
     */
    @Volatile
    private var constructorRef: Constructor<DiscountDetailInfoModel>? = null

    /**
     * selectName returns a key's position in this table, so this order must match the branch
     * numbers in fromJson; for example "discount_rank" is index 13, and "tj" at index 16 fills the
     * recommends property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id",
            "price", "currency", "discount", "discount_desc", "is_bought", "expiry_time",
            "average_reduction", "total_reduction_coin", "total_reduction_replace_text",
            "buy_image_url", "bought_image_url", "rule_desc", "discount_rank", "privileges",
            "banner", "tj")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "productId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "price")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isBought")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "expiryTime")

    private val listOfDiscountRankModelAdapter:
            JsonAdapter<List<DiscountRankModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    DiscountRankModel::class.java), emptySet(), "discountRank")

    private val listOfPrivilegeModelAdapter: JsonAdapter<List<PrivilegeModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    PrivilegeModel::class.java), emptySet(), "privileges")

    private val dialogRecommendBannerModelAdapter: JsonAdapter<DialogRecommendBannerModel> =
            moshi.adapter(DialogRecommendBannerModel::class.java, emptySet(), "banner")

    /**
     * Fills the recommends property, whose JSON key is "tj" rather than a snake_case form of the
     * property name.
     */
    private val storeRecommendModelAdapter: JsonAdapter<StoreRecommendModel> =
            moshi.adapter(StoreRecommendModel::class.java, emptySet(), "recommends")

    /**
     * Starts every property at null or a primitive zero, fills the properties as keys arrive in
     * any order, and builds the model after endObject. An explicit JSON null for any known key
     * throws instead of keeping the default. A repeated key overwrites the earlier value, and its
     * mask bit is simply cleared again.
     */
    override fun fromJson(reader: JsonReader): DiscountDetailInfoModel {
        var productId: String? = null
        var price: Int = 0
        var currency: String? = null
        var discount: Int = 0
        var discountDesc: String? = null
        var isBought: Boolean = false
        var expiryTime: Long = 0L
        var averageReduction: String? = null
        var totalReductionCoin: Int = 0
        var totalReplaceText: String? = null
        var buyImageUrl: String? = null
        var boughtImageUrl: String? = null
        var ruleDesc: String? = null
        var discountRank: List<DiscountRankModel>? = null
        var privileges: List<PrivilegeModel>? = null
        var banner: DialogRecommendBannerModel? = null
        var recommends: StoreRecommendModel? = null
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    productId =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                                    "product_id", reader)
                    // Bit n of mask0 stands for the property at options index n, for indices 0 to
                    // 14; for example product_id clears 0x1 and privileges clears 0x4000.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    price =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                                    "price", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    currency =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode",
                                    "currency", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    discount =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
                                    "discount", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    discountDesc =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountDesc",
                                    "discount_desc", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    isBought =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBought",
                                    "is_bought", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    expiryTime =
                            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime",
                                    "expiry_time", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    averageReduction =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "averageReduction", "average_reduction", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    totalReductionCoin =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "totalReductionCoin", "total_reduction_coin", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    totalReplaceText =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "totalReplaceText", "total_reduction_replace_text", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    buyImageUrl =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyImageUrl",
                                    "buy_image_url", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    boughtImageUrl =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "boughtImageUrl", "bought_image_url", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    ruleDesc =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleDesc",
                                    "rule_desc", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    discountRank =
                            listOfDiscountRankModelAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("discountRank",
                                            "discount_rank", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    privileges =
                            listOfPrivilegeModelAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("privileges",
                                            "privileges", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                // banner and recommends have no mask bit because they have no default, so if
                // either key never appears, the missingProperty checks below throw.
                15 -> banner =
                        dialogRecommendBannerModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banner",
                                "banner", reader)
                16 -> recommends =
                        storeRecommendModelAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("recommends",
                                        "tj", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName is needed only here, because selectName does not consume the name
                    // when it returns -1; skipValue then drops the whole value, nested objects and
                    // arrays included.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits just past this object for whatever is
        // reading around it.
        reader.endObject()
        // -32768 is 0xFFFF8000, the starting -1 with its low 15 bits cleared, so the test holds
        // only when all 15 defaulted keys appeared; each cast below then sees a value that was
        // assigned from a non-null read. If rule_desc alone is missing, bit 0x1000 stays set,
        // mask0 is -28672, and the else branch runs.
        if (mask0 == -32768) {
            // All defaulted properties were present, so the primary constructor can be used.
            @Suppress("UNCHECKED_CAST")
            return DiscountDetailInfoModel(
                productId as String,
                price,
                currency as String,
                discount,
                discountDesc as String,
                isBought,
                expiryTime,
                averageReduction as String,
                totalReductionCoin,
                totalReplaceText as String,
                buyImageUrl as String,
                boughtImageUrl as String,
                ruleDesc as String,
                discountRank as List<DiscountRankModel>,
                privileges as List<PrivilegeModel>,
                banner
                        ?: throw Util.missingProperty("banner",
                                "banner", reader),
                recommends
                        ?: throw Util.missingProperty("recommends",
                                "tj", reader)
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<DiscountDetailInfoModel> = this.constructorRef
                    ?: DiscountDetailInfoModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        DialogRecommendBannerModel::class.java,
                        StoreRecommendModel::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The mask tells the default-argument constructor which slots to replace with their
            // declared defaults, so the nulls and zeros passed for absent keys are ignored. The
            // trailing null fills the marker parameter, which only makes this constructor's
            // signature distinct.
            return localConstructor.newInstance(
                productId,
                price,
                currency,
                discount,
                discountDesc,
                isBought,
                expiryTime,
                averageReduction,
                totalReductionCoin,
                totalReplaceText,
                buyImageUrl,
                boughtImageUrl,
                ruleDesc,
                discountRank,
                privileges,
                banner
                        ?: throw Util.missingProperty("banner",
                                "banner", reader),
                recommends
                        ?: throw Util.missingProperty("recommends",
                                "tj", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes all 17 keys in table order, including properties that still hold their default
     * values, so a written object carries every key that fromJson looks for.
     */
    override fun toJson(writer: JsonWriter, value: DiscountDetailInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value.productId)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("discount")
        intAdapter.toJson(writer, value.discount)
        writer.name("discount_desc")
        stringAdapter.toJson(writer, value.discountDesc)
        writer.name("is_bought")
        booleanAdapter.toJson(writer, value.isBought)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value.expiryTime)
        writer.name("average_reduction")
        stringAdapter.toJson(writer, value.averageReduction)
        writer.name("total_reduction_coin")
        intAdapter.toJson(writer, value.totalReductionCoin)
        writer.name("total_reduction_replace_text")
        stringAdapter.toJson(writer, value.totalReplaceText)
        writer.name("buy_image_url")
        stringAdapter.toJson(writer, value.buyImageUrl)
        writer.name("bought_image_url")
        stringAdapter.toJson(writer, value.boughtImageUrl)
        writer.name("rule_desc")
        stringAdapter.toJson(writer, value.ruleDesc)
        writer.name("discount_rank")
        listOfDiscountRankModelAdapter.toJson(writer, value.discountRank)
        writer.name("privileges")
        listOfPrivilegeModelAdapter.toJson(writer, value.privileges)
        writer.name("banner")
        dialogRecommendBannerModelAdapter.toJson(writer, value.banner)
        writer.name("tj")
        storeRecommendModelAdapter.toJson(writer, value.recommends)
        writer.endObject()
    }

    /**
     * The capacity of 45 is exactly the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 23 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("DiscountDetailInfoModel").append(')')
    }
}
