/*
 * Converts BookSubscriptionModel to and from a JSON object through Moshi, handing each value to a
 * per-type adapter that the Moshi instance builds when the adapter is constructed. fromJson walks
 * the object's keys and matches each one by its index in options. It stores the decoded value in a
 * local and clears that key's bit in a presence mask. After the object closes, a fully cleared
 * mask builds the model with its primary constructor. Otherwise the Kotlin synthetic defaults
 * constructor, found by reflection and then cached, takes the mask so that absent properties get
 * their declared defaults, while toJson writes every property back under the same keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes BookSubscriptionModel using fifteen fixed JSON keys. Each key maps to one
 * constructor parameter.
 */
class BookSubscriptionModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookSubscriptionModel>() {
  @Volatile
  private var constructorRef: Constructor<BookSubscriptionModel>? = null

  /**
   * selectName returns a key's position in this list, so this order fixes both the when branch and
   * the mask bit for each key: index n clears bit n. Reordering the list without changing the
   * branches would put values into the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chapter_ids", "free_limit_time",
      "discount_time", "discount_relief", "whole_subscribe", "book_vip", "discount",
      "whole_original_price", "whole_price", "vip_whole_price", "user_vip_expiry", "coin",
      "premium", "dedicated_premium", "auto_subscribe")

  /**
   * Reads chapter_ids as a primitive int array; fromJson rejects a JSON null here instead of
   * storing it.
   */
  private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java,
      emptySet(), "chapterIds")

  /**
   * Shared by both long properties, free_limit_time and discount_time.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "freeLimitTime")

  /**
   * One adapter serves all five string keys: discount_relief, discount, whole_original_price,
   * whole_price and vip_whole_price.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "discountRelief")

  /**
   * Shared by whole_subscribe and auto_subscribe.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "wholeSubscrpition")

  /**
   * Shared by book_vip, user_vip_expiry, coin, premium and dedicated_premium.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bookVip")

  /**
   * Expects the reader at the start of a JSON object and consumes it through its end. An explicit
   * JSON null for any known key throws through Util.unexpectedNull, while an absent key is allowed
   * and later filled from the model's default.
   */
  override fun fromJson(reader: JsonReader): BookSubscriptionModel {
    reader.beginObject()
    var chapterIds: IntArray? = null
    // Zero here is only a placeholder: when the key is absent its mask bit stays set, and the
    // defaults constructor replaces the passed value with the declared default.
    var freeLimitTime: Long = 0L
    var discountTime: Long = 0L
    var discountRelief: String? = null
    var wholeSubscrpition: Boolean = false
    var bookVip: Int = 0
    var discount: String? = null
    var originalPrice: String? = null
    var realPrice: String? = null
    var vipPrice: String? = null
    var vipExpiry: Int = 0
    var coin: Int = 0
    var premium: Int = 0
    var dedicatedPremium: Int = 0
    var autoBuy: Boolean = false
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value; its bit is already cleared, so the mask
        // does not change.
        0 -> {
          chapterIds = intArrayAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("chapterIds", "chapter_ids", reader)
          // 0xfffffffe has only bit 0 clear, so the and clears bit 0 and keeps every other bit.
          // Each later branch uses a constant with only its own index bit clear, for example
          // 0xfffffffd for bit 1.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          freeLimitTime = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("freeLimitTime", "free_limit_time", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          discountTime = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("discountTime", "discount_time", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          discountRelief = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("discountRelief", "discount_relief", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          wholeSubscrpition = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("wholeSubscrpition", "whole_subscribe", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          bookVip = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bookVip", "book_vip", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          discount = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("discount", "discount", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          originalPrice = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("originalPrice", "whole_original_price", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          realPrice = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("realPrice", "whole_price", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          vipPrice = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("vipPrice", "vip_whole_price", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          vipExpiry = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("vipExpiry", "user_vip_expiry", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          coin = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("coin", "coin", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          premium = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("premium", "premium", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          dedicatedPremium = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          autoBuy = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("autoBuy", "auto_subscribe", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Closing the object before any construction means a truncated or malformed object fails here
    // rather than producing a model.
    reader.endObject()
    // Starting from -1, key n clears bit n, so clearing bits 0 to 14 gives 0xffff8000. If only
    // "coin" is missing, bit 11 stays set and the mask is 0xffff8800, which takes the else branch.
    // Equality means every nullable local was assigned a non-null value, so the casts below hold.
    if (mask0 == 0xffff8000.toInt()) {
      // All properties were present, so the primary constructor can be used directly.
      return BookSubscriptionModel(
          chapterIds = chapterIds as IntArray,
          freeLimitTime = freeLimitTime,
          discountTime = discountTime,
          discountRelief = discountRelief as String,
          wholeSubscrpition = wholeSubscrpition,
          bookVip = bookVip,
          discount = discount as String,
          originalPrice = originalPrice as String,
          realPrice = realPrice as String,
          vipPrice = vipPrice as String,
          vipExpiry = vipExpiry,
          coin = coin,
          premium = premium,
          dedicatedPremium = dedicatedPremium,
          autoBuy = autoBuy
      )
    } else {
      // Missing properties take their defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<BookSubscriptionModel> = this.constructorRef
          ?: BookSubscriptionModel::class.java.getDeclaredConstructor(IntArray::class.java,
              Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The types given to getDeclaredConstructor must list the model's fifteen properties in
      // order, then an Int mask and the marker class; newInstance fills those last two slots with
      // mask0 and null. Example: if only chapter_ids is missing, the mask is 0xffff8001, bit 0 is
      // set, so the null chapterIds is ignored and the property's default is used. Bits 15 and
      // above also stay set but match no parameter.
      return localConstructor.newInstance(
          chapterIds,
          freeLimitTime,
          discountTime,
          discountRelief,
          wholeSubscrpition,
          bookVip,
          discount,
          originalPrice,
          realPrice,
          vipPrice,
          vipExpiry,
          coin,
          premium,
          dedicatedPremium,
          autoBuy,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Always writes all fifteen keys, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value: BookSubscriptionModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Since every key is written, JSON produced here and read back by fromJson clears all fifteen
    // bits and reaches the primary constructor.
    writer.beginObject()
    writer.name("chapter_ids")
    intArrayAdapter.toJson(writer, value.chapterIds)
    writer.name("free_limit_time")
    longAdapter.toJson(writer, value.freeLimitTime)
    writer.name("discount_time")
    longAdapter.toJson(writer, value.discountTime)
    writer.name("discount_relief")
    stringAdapter.toJson(writer, value.discountRelief)
    writer.name("whole_subscribe")
    booleanAdapter.toJson(writer, value.wholeSubscrpition)
    writer.name("book_vip")
    intAdapter.toJson(writer, value.bookVip)
    writer.name("discount")
    stringAdapter.toJson(writer, value.discount)
    writer.name("whole_original_price")
    stringAdapter.toJson(writer, value.originalPrice)
    writer.name("whole_price")
    stringAdapter.toJson(writer, value.realPrice)
    writer.name("vip_whole_price")
    stringAdapter.toJson(writer, value.vipPrice)
    writer.name("user_vip_expiry")
    intAdapter.toJson(writer, value.vipExpiry)
    writer.name("coin")
    intAdapter.toJson(writer, value.coin)
    writer.name("premium")
    intAdapter.toJson(writer, value.premium)
    writer.name("dedicated_premium")
    intAdapter.toJson(writer, value.dedicatedPremium)
    writer.name("auto_subscribe")
    booleanAdapter.toJson(writer, value.autoBuy)
    writer.endObject()
  }

  /**
   * Identifies this adapter when it is printed, for example in debugging output.
   */
  override fun toString(): String = "GeneratedJsonAdapter(BookSubscriptionModel)"
}
