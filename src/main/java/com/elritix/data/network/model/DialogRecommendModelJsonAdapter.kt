/*
 * Converts DialogRecommendModel to and from a JSON object with ten keys. fromJson reads keys in
 * any order, delegates each value to a per-type adapter, and clears one bit per key found in a
 * mask. When all ten keys were seen it calls the primary constructor; otherwise it passes the mask
 * to a cached reflective constructor so missing properties take their declared defaults. toJson
 * writes every key in a fixed order through the same adapters, so reading and writing share one
 * set of delegates.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DialogRecommendModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DialogRecommendModel>() {

    /**
     * selectName returns indexes in this order; branch numbers in fromJson and the bit each clears
     * (index n clears bit 1 shl n) depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "result",
        "banner",
        "tj",
        "event",
        "first_open",
        "open",
        "upgrade_success",
        "is_first",
        "sign_tips",
        "prize_list"
    )

    /**
     * These four nested models use nullable adapters, so a JSON null is accepted for them, unlike
     * the string, boolean and list keys.
     */
    private val nullablePaymentMessageModelAdapter: JsonAdapter<PaymentMessageModel?> =
        moshi.adapter(PaymentMessageModel::class.java, emptySet(), "result")
    private val nullableDialogRecommendBannerModelAdapter: JsonAdapter<DialogRecommendBannerModel?> =
        moshi.adapter(DialogRecommendBannerModel::class.java, emptySet(), "banner")
    private val nullableStoreRecommendModelAdapter: JsonAdapter<StoreRecommendModel?> =
        moshi.adapter(StoreRecommendModel::class.java, emptySet(), "recommends")
    private val nullableDialogEventListModelAdapter: JsonAdapter<DialogEventListModel?> =
        moshi.adapter(DialogEventListModel::class.java, emptySet(), "event")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "firstOpenTips")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isFirstOpen")
    /**
     * Types.newParameterizedType builds List<PrizeItemModel> so the element type survives erasure
     * when Moshi looks up the adapter.
     */
    private val listOfPrizeItemModelAdapter: JsonAdapter<List<PrizeItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PrizeItemModel::class.java
            ), emptySet(), "prizeList"
        )

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race on first use only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DialogRecommendModel>? = null

    override fun fromJson(reader: JsonReader): DialogRecommendModel {

        var paymentMessage: PaymentMessageModel? = null
        var banner: DialogRecommendBannerModel? = null
        var storeRecommend: StoreRecommendModel? = null
        var eventList: DialogEventListModel? = null
        var firstOpenTips: String? = null
        var openTips: String? = null
        var upgradeSuccessTips: String? = null
        // Starts as false rather than null because reflection passes it into a primitive boolean
        // parameter, which cannot take null; if "is_first" is absent, bit 7 stays set and the
        // declared default replaces this placeholder.
        var isFirstOpen: Boolean? = false
        var signTips: String? = null
        var prizeList: List<PrizeItemModel>? = null

        // All bits start set; "result" clears bit 0 (0x1) up to "prize_list" clearing bit 9
        // (0x200), so set low bits mark absent keys.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored here and still clears the bit, so null is
                    // passed on rather than the declared default.
                    paymentMessage = nullablePaymentMessageModelAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    banner = nullableDialogRecommendBannerModelAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    storeRecommend = nullableStoreRecommendModelAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    eventList = nullableDialogEventListModelAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    // For non-nullable properties an explicit JSON null throws a JsonDataException
                    // naming the property and JSON key.
                    firstOpenTips = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstOpenTips",
                            "first_open",
                            reader
                        )
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    openTips = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("openTips", "open", reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    upgradeSuccessTips = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "upgradeSuccessTips",
                            "upgrade_success",
                            reader
                        )
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    isFirstOpen = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isFirstOpen", "is_first", reader)
                    mask = mask and 0x00000080.inv()
                }

                8 -> {
                    signTips = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("signTips", "sign_tips", reader)
                    mask = mask and 0x00000100.inv()
                }

                9 -> {
                    prizeList = listOfPrizeItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prizeList", "prize_list", reader)
                    mask = mask and 0x00000200.inv()
                }

                -1 -> {
                    // Unknown keys give -1; skipping both name and value keeps the reader on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly
        return if (mask == 0xfffffc00.toInt()) {
            DialogRecommendModel(
                paymentMessage = paymentMessage,
                banner = banner,
                storeRecommend = storeRecommend,
                eventList = eventList,
                firstOpenTips = firstOpenTips as String,
                openTips = openTips as String,
                upgradeSuccessTips = upgradeSuccessTips as String,
                isFirst = isFirstOpen as Boolean,
                signTips = signTips as String,
                prizeList = prizeList as List<PrizeItemModel>,
            )
        } else {
            // Parameter types follow the ten properties in declaration order, then the Int mask
            // and the default-constructor marker. Example: JSON with only "banner" and "is_first"
            // yields mask -1 & ~0x2 & ~0x80 = 0xffffff7d, so the eight other parameters receive
            // their declared defaults.
            val localConstructor: Constructor<DialogRecommendModel> =
                this.constructorRef
                    ?: DialogRecommendModel::class.java.getDeclaredConstructor(
                        PaymentMessageModel::class.java,
                        DialogRecommendBannerModel::class.java,
                        StoreRecommendModel::class.java,
                        DialogEventListModel::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments must match the parameter order above; the trailing null fills the
            // DefaultConstructorMarker slot.
            localConstructor.newInstance(
                paymentMessage,
                banner,
                storeRecommend,
                eventList,
                firstOpenTips,
                openTips,
                upgradeSuccessTips,
                isFirstOpen,
                signTips,
                prizeList,
                mask,
                null
            )
        }
    }

    /**
     * Throws on a null model; wrapping with nullSafe() lets callers write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: DialogRecommendModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all ten keys in declaration order; null nested models are handed to their
        // nullable adapters.
        writer.beginObject()
        writer.name("result")
        nullablePaymentMessageModelAdapter.toJson(writer, value_.paymentMessage)
        writer.name("banner")
        nullableDialogRecommendBannerModelAdapter.toJson(writer, value_.banner)
        writer.name("tj")
        nullableStoreRecommendModelAdapter.toJson(writer, value_.storeRecommend)
        writer.name("event")
        nullableDialogEventListModelAdapter.toJson(writer, value_.eventList)
        writer.name("first_open")
        stringAdapter.toJson(writer, value_.firstOpenTips)
        writer.name("open")
        stringAdapter.toJson(writer, value_.openTips)
        writer.name("upgrade_success")
        stringAdapter.toJson(writer, value_.upgradeSuccessTips)
        writer.name("is_first")
        booleanAdapter.toJson(writer, value_.isFirst)
        writer.name("sign_tips")
        stringAdapter.toJson(writer, value_.signTips)
        writer.name("prize_list")
        listOfPrizeItemModelAdapter.toJson(writer, value_.prizeList)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact length of "GeneratedJsonAdapter(DialogRecommendModel)": 21 + 20
     * + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DialogRecommendModel").append(')')
    }
}
