/*
 * Converts JSON objects with "data" and "banner" keys into PurchaseWithBannerModel and back,
 * delegating each property to a Moshi adapter fetched once at construction. While reading, a bit
 * mask records which keys appeared. If both keys are present, the primary constructor is called
 * directly. Otherwise a defaults constructor is found by reflection once and cached, and the mask
 * is passed to it. Writing always emits both keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseWithBannerModelJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseWithBannerModel>() {
  /**
   * Option indexes drive the when branches below: 0 selects "data" and 1 selects "banner".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "banner")

  private val listOfPurchaseProductModelAdapter: JsonAdapter<List<PurchaseProductModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseProductModel::class.java),
      emptySet(), "data")

  private val nullableLinkBannerModelAdapter: JsonAdapter<LinkBannerModel?> =
      moshi.adapter(LinkBannerModel::class.java, emptySet(), "banner")

  @Volatile
  private var constructorRef: Constructor<PurchaseWithBannerModel>? = null

  override fun fromJson(reader: JsonReader): PurchaseWithBannerModel {
    reader.beginObject()
    var data: List<PurchaseProductModel>? = null
    var banner: LinkBannerModel? = null
    // Each bit still set marks a property that was absent and takes its default value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for "data" throws, whereas "banner" accepts null.
          data = listOfPurchaseProductModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("data_", "data", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          banner = nullableLinkBannerModelAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both keys were read; for example {"banner":null}
    // alone leaves mask -2 and takes the reflective path.
    if (mask0 == -4) {
      return PurchaseWithBannerModel(
          data = data as List<PurchaseProductModel>,
          banner = banner
      )
    } else {
      // The lookup result is cached in a @Volatile field, so concurrent callers at worst repeat
      // the lookup.
      val localConstructor: Constructor<PurchaseWithBannerModel> = this.constructorRef
          ?: PurchaseWithBannerModel::class.java.getDeclaredConstructor(List::class.java,
              LinkBannerModel::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 tell the constructor which parameters take defaults; the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(data, banner, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PurchaseWithBannerModel?) {
    if (value == null) {
      // Nulls are rejected here; nullSafe() is needed to write them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfPurchaseProductModelAdapter.toJson(writer, value.data)
    writer.name("banner")
    nullableLinkBannerModelAdapter.toJson(writer, value.banner)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PurchaseWithBannerModel)"
}
