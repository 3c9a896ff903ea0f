/*
 * Reads a JSON object with the keys channel_list, charge_list, is_review and user_prize_number
 * into a PaymentChannelsPayListModel, and writes one back as JSON. fromJson matches each key
 * against a fixed options table and decodes its value with a delegate adapter for that type. It
 * also records in a bitmask which keys appeared. When every key is present it calls the plain
 * constructor; otherwise it builds the object through a cached reflective constructor that takes
 * the mask, so absent properties get their defaults. toJson writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PaymentChannelsPayListModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentChannelsPayListModel?>() {

    @Volatile
    private var constructorRef: Constructor<PaymentChannelsPayListModel>? = null
    /**
     * selectName returns the position of a key in this table, so branches 0 to 3 in fromJson must
     * stay matched to this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channel_list", "charge_list", "is_review", "user_prize_number")
    private val listOfPaymentChannelModelAdapter: JsonAdapter<List<PaymentChannelModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, PaymentChannelModel::class.java), emptySet(), "channels")
    private val listOfPurchaseProductModelAdapter: JsonAdapter<List<PurchaseProductModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseProductModel::class.java), emptySet(), "products")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isReview")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "userPrizeNumber")

    override fun fromJson(reader: JsonReader): PaymentChannelsPayListModel? {
        var isReview: Boolean? = false
        var channels: List<PaymentChannelModel>? = null
        var products: List<PurchaseProductModel>? = null
        var userPrizeNumber: Int? = 0
        // Every bit starts set, and each key that is read clears one bit: channel_list clears bit
        // 0 and user_prize_number clears bit 3. A bit still set means that property was absent
        // from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a known key is not treated as absent.
                    // Util.unexpectedNull throws instead, naming both the property and the JSON
                    // key.
                    channels = listOfPaymentChannelModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("channels", "channel_list", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    products = listOfPurchaseProductModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("products", "charge_list", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    isReview = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isReview", "is_review", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    userPrizeNumber = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userPrizeNumber", "user_prize_number", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // selectName gives -1 for keys outside the options table, and these are
                    // dropped with their values, so extra fields in the body don't stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0 to 3 from -1 leaves -1 & ~15 = -16. Equality therefore means every field
        // came from the JSON, and the !! assertions below hold.
        return if (mask0 == -16) {
            PaymentChannelsPayListModel(
                    channels!!, products!!, isReview!!, userPrizeNumber!!)
        } else {
            // The parameter types follow the constructor's properties in order, then an Int mask
            // and the marker type. Example: JSON with only channel_list and is_review gives the
            // mask -1 & ~1 & ~4 = -6. Bits 1 and 3 stay set, so products and userPrizeNumber take
            // their defaults, and the null and 0 passed for them are ignored.
            val localConstructor: Constructor<PaymentChannelsPayListModel> = this.constructorRef
                    ?: PaymentChannelsPayListModel::class.java.getDeclaredConstructor(
                            MutableList::class.java,
                            MutableList::class.java,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // mask0 fills the mask slot, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    channels,
                    products,
                    isReview,
                    userPrizeNumber,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentChannelsPayListModel?) {
        // A null value is rejected rather than written. Wrapping the adapter with nullSafe() is
        // what turns null into JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each property is written on every call, so the output always holds all four keys, even
        // when the values equal their defaults.
        writer.beginObject()
        writer.name("channel_list")
        listOfPaymentChannelModelAdapter.toJson(writer, value_.channels)
        writer.name("charge_list")
        listOfPurchaseProductModelAdapter.toJson(writer, value_.products)
        writer.name("is_review")
        booleanAdapter.toJson(writer, value_.isReview)
        writer.name("user_prize_number")
        intAdapter.toJson(writer, value_.userPrizeNumber)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PaymentChannelsPayListModel)"
    }

}
