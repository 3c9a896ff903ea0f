/*
 * Converts PaymentChannelsModel to and from a JSON object with data and is_review keys. Each list
 * element goes through whatever adapter Moshi supplies for PaymentChannelModel. Keys seen while
 * reading are tracked in a two-bit mask, and the default-argument constructor, found by reflection
 * and cached, supplies values for any missing key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaymentChannelsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentChannelsModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "is_review")

    private val listOfPaymentChannelModelAdapter: JsonAdapter<List<PaymentChannelModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            PaymentChannelModel::class.java
        ),
        emptySet(),
        "channels"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isReview"
    )

    @Volatile
    private var constructorRef: Constructor<PaymentChannelsModel>? = null

    override fun fromJson(reader: JsonReader): PaymentChannelsModel {
        // Each property read clears its bit; both clear means no defaults are needed.
        var mask0 = -1
        var channels: List<PaymentChannelModel>? = null
        // Starts as false rather than null, so a missing is_review passes false as a placeholder,
        // which the constructor ignores while bit 1 is set.
        var isReview: Boolean? = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
                0 -> {
                    channels =
                        listOfPaymentChannelModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "channels", "data", reader
                        )
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    isReview = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isReview",
                        "is_review",
                        reader
                    )
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // Infix and binds tighter than ==, so only the two low bits are tested. For example, if
        // only data is present, mask0 is -2, and -2 and 3 gives 2, which takes the reflective
        // branch.
        return if (mask0 and 0b11 == 0) {
            PaymentChannelsModel(
                channels as List<PaymentChannelModel>,
                isReview = isReview as Boolean
            )
        } else {
            // The types are the two properties, then the Int mask, then the marker type, and they
            // must stay in the constructor's parameter order.
            val constructor = constructorRef ?: PaymentChannelsModel::class.java.getDeclaredConstructor(
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(
                channels,
                isReview,
                mask0,
                null
            )
        }
    }

    /**
     * A null model throws, and the list is written through the element adapter, so each channel is
     * emitted with all of its keys.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentChannelsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfPaymentChannelModelAdapter.toJson(writer, value_.channels)
        writer.name("is_review")
        booleanAdapter.toJson(writer, value_.isReview)
        writer.endObject()
    }
    /**
     * The capacity 42 matches the result's length, because the class name here is 20 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PaymentChannelsModel").append(')')
    }
}
