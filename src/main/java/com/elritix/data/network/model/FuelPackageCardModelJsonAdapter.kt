/*
 * Reads and writes FuelPackageCardModel as an object with one cards array, skipping any other key.
 * Moshi builds the list adapter, which handles each element with whatever adapter Moshi resolves
 * for FuelPackageCardDetailModel.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FuelPackageCardModelJsonAdapter(moshi: Moshi) : JsonAdapter<FuelPackageCardModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cards")
  private val listOfFuelPackageCardDetailModelAdapter: JsonAdapter<List<FuelPackageCardDetailModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      FuelPackageCardDetailModel::class.java), emptySet(), "cards")
  @Volatile
  private var constructorRef: Constructor<FuelPackageCardModel>? = null

  override fun fromJson(reader: JsonReader): FuelPackageCardModel {
    var cards: List<FuelPackageCardDetailModel>? = null
    // Only bit 0 is used, and it is cleared when cards is read.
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
          // A null cards array throws instead of becoming an empty list.
          cards = listOfFuelPackageCardDetailModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cards", "cards", reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means cards was present, so the primary constructor is used directly.
    if (mask == 0xfffffffe.toInt()) {
      return FuelPackageCardModel(
          cards = cards!!
      )
    }
    // Reached only when cards is absent. The mask stays 0xffffffff, so the defaults constructor
    // receives null and fills in emptyList.
    val localConstructor: Constructor<FuelPackageCardModel> = constructorRef ?:
        FuelPackageCardModel::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(cards, mask, null)
  }

  /**
   * Writes cards even when the list is empty. A null model throws.
   */
  override fun toJson(writer: JsonWriter, value: FuelPackageCardModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cards")
    listOfFuelPackageCardDetailModelAdapter.toJson(writer, value.cards)
    writer.endObject()
  }

  override fun toString(): String {
    return ("GeneratedJsonAdapter(" + "FuelPackageCardModel" + ")")
  }
}
