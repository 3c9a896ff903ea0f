/*
 * Reads and writes FuelPackageCardDetailModel as a JSON object with six snake_case keys. fromJson
 * matches names against options by index and tracks in a bit mask which keys appeared. It then
 * builds the model either directly or through the defaults constructor. toJson writes every
 * property in the same key order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FuelPackageCardDetailModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FuelPackageCardDetailModel>() {
  /**
   * The index that selectName returns drives the when below, so this order must match the branch
   * numbers and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "currency",
      "price_value", "coin", "premium", "type")

  /**
   * Shared by product_id, currency and type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  /**
   * Shared by price_value, coin and premium.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "priceValue")

  @Volatile
  private var constructorRef: Constructor<FuelPackageCardDetailModel>? = null

  override fun fromJson(reader: JsonReader): FuelPackageCardDetailModel {
    var productId: String? = null
    var currency: String? = null
    var priceValue: Int? = 0
    var coin: Int? = 0
    var premium: Int? = 0
    var type: String? = null
    // Bit n is cleared when the key at index n is read, so all six bits cleared means every key
    // was present.
    var mask: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null throws with both the property name and the JSON name instead of using
          // the default.
          productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
              "product_id", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          priceValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceValue",
              "price_value", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "premium",
              reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Mask 0xffffffc0 is the case where every key is present. If only product_id and coin arrive,
    // mask is 0xfffffff6 and the reflective path runs. There, currency and type become empty
    // strings, and price_value and premium become 0.
    if (mask == 0xffffffc0.toInt()) {
      return FuelPackageCardDetailModel(
          productId = productId!!,
          currency = currency!!,
          priceValue = priceValue!!,
          coin = coin!!,
          premium = premium!!,
          type = type!!
      )
    }
    // Matches the Kotlin defaults constructor: the six properties, then the mask, then the marker.
    // It is found by reflection once and kept in constructorRef.
    val localConstructor: Constructor<FuelPackageCardDetailModel> = constructorRef ?: FuelPackageCardDetailModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(productId, currency, priceValue, coin, premium, type, mask,
        null)
  }

  /**
   * A null model throws, so callers that need null output must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: FuelPackageCardDetailModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value.productId)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("price_value")
    intAdapter.toJson(writer, value.priceValue)
    writer.name("coin")
    intAdapter.toJson(writer, value.coin)
    writer.name("premium")
    intAdapter.toJson(writer, value.premium)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String {
    return ("GeneratedJsonAdapter(" + "FuelPackageCardDetailModel" + ")")
  }
}
