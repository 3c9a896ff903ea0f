/*
 * Converts PrivilegeInfoModel to and from JSON objects through Moshi, mapping seven snake_case
 * keys to its properties. fromJson walks the object key by key, hands each value to a delegate
 * adapter built once in the constructor, and clears one bit of an int mask for each key it reads.
 * If every key was present, the model is built directly. Otherwise a reflected constructor, cached
 * in constructorRef, receives the mask so absent properties take their declared defaults. toJson
 * writes all seven keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrivilegeInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrivilegeInfoModel>() {

    /**
     * The position of each name is the index selectName returns, and the fromJson branch for index
     * i clears bit i of the mask, so reordering or inserting names must move the branches and bits
     * with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "first_buy",
        "first_buy_status",
        "member_privilege",
        "premium_book",
        "premium_book_h5",
        "dedicated_premium",
        "month_dedicated_premium"
    )

    private val listOfFirstBuyModelAdapter: JsonAdapter<List<FirstBuyModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FirstBuyModel::class.java
            ), emptySet(), "firstBuy"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "firstBuyStatus")

    private val listOfMemberPrivilegeModelAdapter: JsonAdapter<List<MemberPrivilegeModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MemberPrivilegeModel::class.java
            ), emptySet(), "memberPrivilege"
        )

    private val listOfPremiumBookModelAdapter: JsonAdapter<List<PremiumBookModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PremiumBookModel::class.java
            ), emptySet(), "premiumBook"
        )

    /**
     * One delegate serves all three string keys; the field name passed here is only the one tied
     * to the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "premiumBookH5")

    @Volatile
    private var constructorRef: Constructor<PrivilegeInfoModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(PrivilegeInfoModel)"
    }

    override fun fromJson(reader: JsonReader): PrivilegeInfoModel {
        var firstBuy: List<FirstBuyModel>? = null
        // Starts at 0 rather than null because the reflected constructor's slot for this property
        // is a primitive int; when the key is absent its bit stays set and the constructor ignores
        // this value.
        var firstBuyStatus: Int? = 0
        var memberPrivilege: List<MemberPrivilegeModel>? = null
        var premiumBook: List<PremiumBookModel>? = null
        var premiumBookH5: String? = null
        var dedicatedPremium: String? = null
        var monthDedicatedPremium: String? = null
        // All bits start set, meaning every property is missing, and each key read clears its bit:
        // reading only first_buy and premium_book clears bits 0 and 3, leaving 0xfffffff6.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are consumed so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any known key throws via Util.unexpectedNull, naming both
                    // the property and the JSON key; if a key repeats, the later value replaces
                    // the earlier one and the bit is cleared again.
                    firstBuy = listOfFirstBuyModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firstBuy", "first_buy", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    firstBuyStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstBuyStatus",
                            "first_buy_status",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    memberPrivilege = listOfMemberPrivilegeModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "memberPrivilege",
                            "member_privilege",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    premiumBook = listOfPremiumBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "premiumBook",
                            "premium_book",
                            reader
                        )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    premiumBookH5 = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "premiumBookH5",
                            "premium_book_h5",
                            reader
                        )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    dedicatedPremium = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "dedicatedPremium",
                            "dedicated_premium",
                            reader
                        )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    monthDedicatedPremium = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "monthDedicatedPremium",
                            "month_dedicated_premium",
                            reader
                        )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()

        // When the low seven bits are all clear, every key was read and every local is non-null,
        // so the plain constructor runs without reflection; if month_dedicated_premium is missing,
        // the mask is 0xffffffc0 and the else branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            return PrivilegeInfoModel(
                firstBuy = firstBuy!!,
                firstBuyStatus = firstBuyStatus!!,
                memberPrivilege = memberPrivilege!!,
                premiumBook = premiumBook!!,
                premiumBookH5 = premiumBookH5!!,
                dedicatedPremium = dedicatedPremium!!,
                monthDedicatedPremium = monthDedicatedPremium!!
            )
        } else {
            // The signature lists the seven property types, then an int mask and the marker type,
            // matching the Kotlin constructor that fills in defaults for parameters whose mask bit
            // is set.
            val localConstructor: Constructor<PrivilegeInfoModel> =
                this.constructorRef ?: PrivilegeInfoModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Absent properties arrive as null, or 0 for the int, and the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                firstBuy,
                firstBuyStatus,
                memberPrivilege,
                premiumBook,
                premiumBookH5,
                dedicatedPremium,
                monthDedicatedPremium,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null value; nullable values need the adapter wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: PrivilegeInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes every key on each call, including properties that got default values, so the
        // output always has all seven keys.
        writer.name("first_buy")
        listOfFirstBuyModelAdapter.toJson(writer, value_.firstBuy)
        writer.name("first_buy_status")
        intAdapter.toJson(writer, value_.firstBuyStatus)
        writer.name("member_privilege")
        listOfMemberPrivilegeModelAdapter.toJson(writer, value_.memberPrivilege)
        writer.name("premium_book")
        listOfPremiumBookModelAdapter.toJson(writer, value_.premiumBook)
        writer.name("premium_book_h5")
        stringAdapter.toJson(writer, value_.premiumBookH5)
        writer.name("dedicated_premium")
        stringAdapter.toJson(writer, value_.dedicatedPremium)
        writer.name("month_dedicated_premium")
        stringAdapter.toJson(writer, value_.monthDedicatedPremium)
        writer.endObject()
    }
}
