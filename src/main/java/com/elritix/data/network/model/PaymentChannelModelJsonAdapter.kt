/*
 * Converts between PaymentChannelModel and a JSON object with eleven snake_case keys through
 * Moshi. fromJson matches each key against a fixed name table, reads the value with a shared
 * String or Int adapter, rejects explicit nulls, and records in a bitmask which keys it saw. If
 * every key appeared, it calls the primary constructor directly. Otherwise it looks up Kotlin's
 * default-argument constructor by reflection, caches it, and passes the bitmask so that the
 * constructor fills in defaults for the unseen properties. toJson always writes all eleven keys in
 * one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentChannelModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentChannelModel>() {

    /**
     * A key's position in this list is the index that selectName returns and the bit that fromJson
     * clears, so reordering or inserting a name means renumbering the when branches and their
     * shifts.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "badge_color",
            "badge_text",
            "channel_code",
            "channel_id",
            "channel_name",
            "channel_scale",
            "currency_code",
            "payment_type",
            "payment_logo",
            "country_code",
            "opc_id"
        )

    /**
     * This single instance reads and writes all eight String properties, even though it is
     * requested under the name badgeColor.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "badgeColor"
    )

    /**
     * Reads and writes channelId, channelScale and opcId as primitive ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "channelId"
    )

    /**
     * Filled on the first fromJson call that lacks a key. Volatile makes a constructor stored by
     * one thread visible to the others, and if two threads race, both simply repeat the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentChannelModel>? = null

    override fun fromJson(reader: JsonReader): PaymentChannelModel {
        // Each property read clears its bit; -2048 means all eleven were present.
        var mask0 = -1
        var badgeColor: String? = null
        var badgeText: String? = null
        var channelCode: String? = null
        // The Int locals start at 0 rather than null, so a missing key passes 0 as a placeholder
        // to the default-argument constructor, which ignores it because that key's mask bit is
        // still set.
        var channelId: Int? = 0
        var channelName: String? = null
        var channelScale: Int? = 0
        var currencyCode: String? = null
        var paymentType: String? = null
        var paymentLogo: String? = null
        var countryCode: String? = null
        var opcId: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their whole value, including
            // nested objects. A duplicate key re-clears the same bit, and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    badgeColor = stringAdapter.fromJson(reader)
                    // Only a missing key can fall back to a default, because a present key whose
                    // value is JSON null throws here instead.
                    if (badgeColor == null) {
                        throw Util.unexpectedNull("badgeColor", "badge_color", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    badgeText = stringAdapter.fromJson(reader)
                    if (badgeText == null) {
                        throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    channelCode = stringAdapter.fromJson(reader)
                    if (channelCode == null) {
                        throw Util.unexpectedNull("channelCode", "channel_code", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    channelId = intAdapter.fromJson(reader)
                    if (channelId == null) {
                        throw Util.unexpectedNull("channelId", "channel_id", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    channelName = stringAdapter.fromJson(reader)
                    if (channelName == null) {
                        throw Util.unexpectedNull("channelName", "channel_name", reader)
                    }
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    channelScale = intAdapter.fromJson(reader)
                    if (channelScale == null) {
                        throw Util.unexpectedNull("channelScale", "channel_scale", reader)
                    }
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                    if (currencyCode == null) {
                        throw Util.unexpectedNull("currencyCode", "currency_code", reader)
                    }
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    paymentType = stringAdapter.fromJson(reader)
                    if (paymentType == null) {
                        throw Util.unexpectedNull("paymentType", "payment_type", reader)
                    }
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    paymentLogo = stringAdapter.fromJson(reader)
                    if (paymentLogo == null) {
                        throw Util.unexpectedNull("paymentLogo", "payment_logo", reader)
                    }
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    if (countryCode == null) {
                        throw Util.unexpectedNull("countryCode", "country_code", reader)
                    }
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    opcId = intAdapter.fromJson(reader)
                    if (opcId == null) {
                        throw Util.unexpectedNull("opcId", "opc_id", reader)
                    }
                    mask0 = mask0 and (1 shl 10).inv()
                }
            }
        }

        reader.endObject()
        // -2048 has bits 0 through 10 clear. For example, if only opc_id is missing, bit 10 stays
        // set and mask0 is -1024, which goes to the reflective branch.
        return if (mask0 == -2048) {
            // These casts cannot fail, because each cleared bit means its local was given a
            // non-null value.
            PaymentChannelModel(
                badgeColor = badgeColor as String,
                badgeText = badgeText as String,
                channelCode = channelCode as String,
                channelId = channelId as Int,
                channelName = channelName as String,
                channelScale = channelScale as Int,
                currencyCode = currencyCode as String,
                paymentType = paymentType as String,
                paymentLogo = paymentLogo as String,
                countryCode = countryCode as String,
                opcId = opcId as Int
            )
        } else {
            // The parameter types must follow the primary constructor's order, then one Int for
            // the mask, then the marker type. If no such constructor exists,
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = constructorRef ?: PaymentChannelModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Missing Strings arrive here as null and missing Ints as 0. The set bits in mask0
            // tell the constructor to replace those arguments with the declared defaults, and the
            // marker argument is passed as null.
            localConstructor.newInstance(
                badgeColor,
                badgeText,
                channelCode,
                channelId,
                channelName,
                channelScale,
                currencyCode,
                paymentType,
                paymentLogo,
                countryCode,
                opcId,
                mask0,
                null
            )
        }
    }

    /**
     * Every property is written, so a key that was absent in the input comes back out carrying its
     * default value.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentChannelModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("badge_color")
        stringAdapter.toJson(writer, value_.badgeColor)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("channel_code")
        stringAdapter.toJson(writer, value_.channelCode)
        writer.name("channel_id")
        intAdapter.toJson(writer, value_.channelId)
        writer.name("channel_name")
        stringAdapter.toJson(writer, value_.channelName)
        writer.name("channel_scale")
        intAdapter.toJson(writer, value_.channelScale)
        writer.name("currency_code")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("payment_type")
        stringAdapter.toJson(writer, value_.paymentType)
        writer.name("payment_logo")
        stringAdapter.toJson(writer, value_.paymentLogo)
        writer.name("country_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("opc_id")
        intAdapter.toJson(writer, value_.opcId)
        writer.endObject()
    }
    /**
     * The capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PaymentChannelModel").append(')')
    }
}
