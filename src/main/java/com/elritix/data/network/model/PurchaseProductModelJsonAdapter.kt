/*
 * Converts PurchaseProductModel to and from JSON with Moshi, using one String, Int, Boolean and
 * Long adapter taken from the given Moshi when the adapter is built. fromJson matches each key
 * against options and stores the value in a local. It also clears one bit of mask0 for each key
 * seen. If all 23 keys appear, it calls the constructor directly; otherwise it looks up, caches
 * and calls the Kotlin defaults constructor, so absent keys get their declared defaults. toJson
 * writes every property back under the same JSON keys, in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PurchaseProductModelJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseProductModel>() {
  /**
   * A key's position in this list is both its case number in fromJson and its bit in mask0, so
   * inserting or reordering keys shifts both. Some keys differ from property names: "first" fills
   * first, and "currency" fills currencyCode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "name",
      "premium",
      "priceValue",
      "first",
      "currency",
      "type",
      "badge_text",
      "badge_color",
      "is_open_vip",
      "vip_premium",
      "prize",
      "coin_num",
      "premium_num",
      "is_activity",
      "expiry_time",
      "current_time",
      "is_new_user_event",
      "default_selected",
      "prize_premium",
      "prize_premium_num",
      "prize_expire_time",
      "vip_premium_num",
  )

  /**
   * One adapter serves every String field, not only id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Serves priceValue, prizePremiumNum and vipPremiumNum.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "priceValue")

  /**
   * Serves all six Boolean fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "first")

  /**
   * Serves expiry_time, current_time and prize_expire_time.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "expiryTime")

  /**
   * Filled on the first parse that lacks a key, then reused. It is volatile so other threads see
   * the stored value; two threads racing may each look up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PurchaseProductModel>? = null

  /**
   * Reads one JSON object and returns the model. An explicit JSON null for any known key throws
   * instead of falling back to a default.
   */
  override fun fromJson(reader: JsonReader): PurchaseProductModel {
    var id: String? = null
    var name: String? = null
    var premium: String? = null
    // The zero or false starting values keep primitive arguments non-null for the defaults
    // constructor. Where a key is absent its bit stays set, and the constructor replaces the value
    // with the declared default.
    var priceValue: Int? = 0
    var firstPurchase: Boolean? = false
    var currencyCode: String? = null
    var type: String? = null
    var badgeText: String? = null
    var badgeColor: String? = null
    var isOpenVip: Boolean? = false
    var vipPremium: String? = null
    var prize: String? = null
    var coinNum: String? = null
    var premiumNum: String? = null
    var isActivity: Boolean? = false
    var expiryTime: Long? = 0L
    var currentTime: Long? = 0L
    var isNewUserEvent: Boolean? = false
    var defaultSelected: Boolean? = false
    var prizePremium: String? = null
    var prizePremiumNum: Int? = 0
    var prizeExpireTime: Long? = 0L
    var vipPremiumNum: Int? = 0
    // All 32 bits start set. Bits 0 to 22 are cleared as their keys are read; bits 23 to 31 are
    // never touched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for any key not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well as the name, or the next selectName would read a
          // value as a key.
          reader.skipValue()
        }
        0 -> {
          // unexpectedNull gets the property name and the JSON key, which is why later cases pass
          // names such as "currencyCode" with "currency". A repeated key overwrites the earlier
          // value; clearing its bit again changes nothing.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          premium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium",
              "premium", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          priceValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceValue",
              "priceValue", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          firstPurchase = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first",
              "first", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode",
              "currency", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeText",
              "badge_text", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeColor",
              "badge_color", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          isOpenVip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpenVip",
              "is_open_vip", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          vipPremium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipPremium",
              "vip_premium", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          prize = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prize", "prize",
              reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          coinNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinNum",
              "coin_num", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          premiumNum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumNum",
              "premium_num", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          isActivity = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActivity",
              "is_activity", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime",
              "expiry_time", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime",
              "current_time", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          isNewUserEvent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewUserEvent",
              "is_new_user_event", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          defaultSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultSelected",
              "default_selected", reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          prizePremium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizePremium",
              "prize_premium", reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          prizePremiumNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizePremiumNum",
              "prize_premium_num", reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          prizeExpireTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizeExpireTime",
              "prize_expire_time", reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          vipPremiumNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipPremiumNum",
              "vip_premium_num", reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
      }
    }
    reader.endObject()
    // 0xff800000 has bits 23 to 31 set and bits 0 to 22 clear, which happens only when every key
    // was seen. If only "badge_text" is missing, bit 7 stays set, mask0 is 0xff800080, and the
    // defaults branch runs.
    return if (mask0 == 0xff800000.toInt()) {
      // Every local was assigned a non-null value by its case, so none of these !! can throw here.
      PurchaseProductModel(
        id = id!!,
        name = name!!,
        premium = premium!!,
        priceValue = priceValue!!,
        first = firstPurchase!!,
        currencyCode = currencyCode!!,
        type = type!!,
        badgeText = badgeText!!,
        badgeColor = badgeColor!!,
        isOpenVip = isOpenVip!!,
        vipPremium = vipPremium!!,
        prize = prize!!,
        coinNum = coinNum!!,
        premiumNum = premiumNum!!,
        isActivity = isActivity!!,
        expiryTime = expiryTime!!,
        currentTime = currentTime!!,
        isNewUserEvent = isNewUserEvent!!,
        defaultSelected = defaultSelected!!,
        prizePremium = prizePremium!!,
        prizePremiumNum = prizePremiumNum!!,
        prizeExpireTime = prizeExpireTime!!,
        vipPremiumNum = vipPremiumNum!!
      )
    } else {
      // The parameter list is the 23 property types in declaration order, then an Int for the
      // mask, then the marker. getDeclaredConstructor throws NoSuchMethodException if this list
      // stops matching the model's properties.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: PurchaseProductModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which parameters to replace with their declared defaults, and
      // the trailing null fills the marker slot. For example, a missing "prize" leaves bit 11 set,
      // so prize gets its default rather than the null local.
      localConstructor.newInstance(
          id,
          name,
          premium,
          priceValue,
          firstPurchase,
          currencyCode,
          type,
          badgeText,
          badgeColor,
          isOpenVip,
          vipPremium,
          prize,
          coinNum,
          premiumNum,
          isActivity,
          expiryTime,
          currentTime,
          isNewUserEvent,
          defaultSelected,
          prizePremium,
          prizePremiumNum,
          prizeExpireTime,
          vipPremiumNum,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 23 keys even when a value equals its default, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value: PurchaseProductModel?) {
    if (value == null) {
      // A null model cannot be written as an object here; callers needing null output must wrap
      // the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("premium")
    stringAdapter.toJson(writer, value.premium)
    writer.name("priceValue")
    intAdapter.toJson(writer, value.priceValue)
    writer.name("first")
    booleanAdapter.toJson(writer, value.first)
    writer.name("currency")
    // Written under "currency", not the property name, so fromJson can read the output back.
    stringAdapter.toJson(writer, value.currencyCode)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("badge_text")
    stringAdapter.toJson(writer, value.badgeText)
    writer.name("badge_color")
    stringAdapter.toJson(writer, value.badgeColor)
    writer.name("is_open_vip")
    booleanAdapter.toJson(writer, value.isOpenVip)
    writer.name("vip_premium")
    stringAdapter.toJson(writer, value.vipPremium)
    writer.name("prize")
    stringAdapter.toJson(writer, value.prize)
    writer.name("coin_num")
    stringAdapter.toJson(writer, value.coinNum)
    writer.name("premium_num")
    stringAdapter.toJson(writer, value.premiumNum)
    writer.name("is_activity")
    booleanAdapter.toJson(writer, value.isActivity)
    writer.name("expiry_time")
    longAdapter.toJson(writer, value.expiryTime)
    writer.name("current_time")
    longAdapter.toJson(writer, value.currentTime)
    writer.name("is_new_user_event")
    booleanAdapter.toJson(writer, value.isNewUserEvent)
    writer.name("default_selected")
    booleanAdapter.toJson(writer, value.defaultSelected)
    writer.name("prize_premium")
    stringAdapter.toJson(writer, value.prizePremium)
    writer.name("prize_premium_num")
    intAdapter.toJson(writer, value.prizePremiumNum)
    writer.name("prize_expire_time")
    longAdapter.toJson(writer, value.prizeExpireTime)
    writer.name("vip_premium_num")
    intAdapter.toJson(writer, value.vipPremiumNum)
    writer.endObject()
  }

  /**
   * Gives a fixed description for logs; 42 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PurchaseProductModel").append(')') }
}
