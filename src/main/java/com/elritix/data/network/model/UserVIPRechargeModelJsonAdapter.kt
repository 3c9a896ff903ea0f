/*
 * Converts between JSON objects and UserVIPRechargeModel, reading and writing fifteen snake_case
 * keys. fromJson walks the object once, matches each key to a local variable, and records in a bit
 * mask which properties that have defaults were present. If all of them were present it calls the
 * primary constructor. Otherwise it uses a reflected defaults constructor, looked up once and
 * cached, and that constructor fills in the missing values. toJson writes all fields in one fixed
 * order through the same three delegate adapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes the Moshi instance only to obtain the String, Boolean and Int delegate adapters in its
 * initializers.
 */
class UserVIPRechargeModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserVIPRechargeModel>() {

    @Volatile
    private var constructorRef: Constructor<UserVIPRechargeModel>? = null

    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * numbered branches in fromJson: "desc2" is 3 and maps to priceDesc.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "desc",
        "desc2", "first_month_price", "is_first_month", "is_open", "badge_text", "badge_color",
        "price", "currency", "save_money", "effective_days", "origin_price", "order_subject_num")

    /**
     * One String adapter serves every string field. The "id" argument only labels it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isFirstMonth")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "saveMoney")

    override fun toString(): String = "GeneratedJsonAdapter(UserVIPRechargeModel)"

    /**
     * Throws on a JSON null for any known key, on a missing save_money, or if the reader does not
     * start an object.
     */
    override fun fromJson(reader: JsonReader): UserVIPRechargeModel {
        var id: String? = null
        var title: String? = null
        var desc: String? = null
        var priceDesc: String? = null
        var firstMonthPrice: String? = null
        // The false and 0 starting values are placeholders for primitive constructor slots. When
        // the key is absent, the mask makes the defaults constructor ignore them.
        var isFirstMonth: Boolean? = false
        var isOpen: Boolean? = false
        var badgeText: String? = null
        var badgeColor: String? = null
        var price: String? = null
        var currency: String? = null
        // saveMoney has no mask bit, so it stays null until read, and a null after the loop means
        // the key was missing.
        var saveMoney: Int? = null
        var effectiveDays: Int? = 0
        var originPrice: String? = null
        var orderSubjectNum: String? = null
        // Each bit cleared here marks a property with a default value that was read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    // Only an absent key gets the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    priceDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "priceDesc", "desc2", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    firstMonthPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "firstMonthPrice", "first_month_price", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    isFirstMonth = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isFirstMonth", "is_first_month", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    isOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpen",
                        "is_open", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "badgeText", "badge_text", reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "badgeColor", "badge_color", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                        "price", reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency", "currency", reader)
                    mask0 = mask0 and 0x400.inv()
                }

                // The only branch that leaves the mask alone, because save_money is required
                // rather than defaulted.
                11 -> saveMoney = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "saveMoney", "save_money", reader)

                12 -> {
                    effectiveDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "effectiveDays", "effective_days", reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    originPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "originPrice", "origin_price", reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    orderSubjectNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "orderSubjectNum", "order_subject_num", reader)
                    mask0 = mask0 and 0x4000.inv()
                }


                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be consumed before its value. This drops unknown keys and
                    // their values, so extra server fields do not cause errors.
                    reader.skipValue()
                }
            }
        }
        // Fails if the object has trailing content that is not a name-value pair.
        reader.endObject()
        // All properties with defaults were present, so the primary constructor can be used.
        if (mask0 == -30720) {
            // The casts succeed because reaching this branch means every defaulted variable was
            // assigned a non-null value.
            return UserVIPRechargeModel(

                id = id as String,
                title = title as String,
                desc = desc as String,
                priceDesc = priceDesc as String,
                firstMonthPrice = firstMonthPrice as String,
                isFirstMonth = isFirstMonth as Boolean,
                isOpen = isOpen as Boolean,
                badgeText = badgeText as String,
                badgeColor = badgeColor as String,
                price = price as String,
                currency = currency as String,
                saveMoney = saveMoney ?: throw Util.missingProperty("saveMoney", "save_money", reader),
                effectiveDays = effectiveDays as Int,
                originPrice = originPrice as String,
                orderSubjectNum = orderSubjectNum as String


            )
        } else {
            // Missing properties are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<UserVIPRechargeModel> = this.constructorRef
                ?: UserVIPRechargeModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the fifteen property slots, then the mask (set bits select the
            // declared default), then null for the marker parameter. Absent strings are passed as
            // null and replaced by their defaults. For example, if only badge_text is missing, bit
            // 7 stays set and badgeText gets its default.
            return localConstructor.newInstance(
                id,
                title,
                desc,
                priceDesc,
                firstMonthPrice,
                isFirstMonth,
                isOpen,
                badgeText,
                badgeColor,
                price,
                currency,
                saveMoney ?: throw Util.missingProperty("saveMoney", "save_money", reader),
                effectiveDays,
                originPrice,
                orderSubjectNum,
                mask0,
                null
            )
        }
    }

    /**
     * Always emits every key, including defaulted ones, so the output reads back through
     * fromJson's primary-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: UserVIPRechargeModel?) {
        if (value == null) {
            // A null model is rejected instead of being written as JSON null. Callers that need
            // null must use the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)

        writer.name("desc2")
        // priceDesc goes out under "desc2" to mirror the name used when reading.
        stringAdapter.toJson(writer, value.priceDesc)

        writer.name("first_month_price")
        stringAdapter.toJson(writer, value.firstMonthPrice)

        writer.name("is_first_month")
        booleanAdapter.toJson(writer, value.isFirstMonth)

        writer.name("is_open")
        booleanAdapter.toJson(writer, value.isOpen)

        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)

        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)

        writer.name("price")
        stringAdapter.toJson(writer, value.price)

        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)

        writer.name("save_money")
        // saveMoney is written like any other field even though only it is required on input.
        intAdapter.toJson(writer, value.saveMoney)

        writer.name("effective_days")
        intAdapter.toJson(writer, value.effectiveDays)

        writer.name("origin_price")
        stringAdapter.toJson(writer, value.originPrice)

        writer.name("order_subject_num")
        stringAdapter.toJson(writer, value.orderSubjectNum)
        // Closes the object opened at the start, and must follow the last value written.
        writer.endObject()
    }
}
