/*
 * Converts between JSON objects and WelfareSignModel instances for Moshi, following the same
 * pattern as the per-item adapter. fromJson reads up to five keys, clears one bit of mask0 per key
 * read, and hands the nested list to a collection adapter that Moshi builds for
 * List<WelfareSignListModel>. When any key is missing, the object is built through the
 * default-argument constructor, so absent fields take the declared empty defaults. toJson writes
 * the five fields in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WelfareSignModelJsonAdapter(moshi: Moshi) : JsonAdapter<WelfareSignModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("list", "background_url",
      "today_premium", "tomorrow_premium", "today_date")

  /**
   * The parameterized List type makes Moshi supply a list adapter, which reads each element with
   * whatever adapter Moshi has for WelfareSignListModel.
   */
  private val listOfWelfareSignListModelAdapter:
      JsonAdapter<List<WelfareSignListModel>> =
      moshi.adapter<List<WelfareSignListModel>>(Types.newParameterizedType(List::class.java,
      WelfareSignListModel::class.java), emptySet(), "welfareSignList")

  /**
   * One String adapter is shared by all four string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "bgCover")

  @Volatile
  private var constructorRef: Constructor<WelfareSignModel>? = null

  public override fun fromJson(reader: JsonReader): WelfareSignModel {
    var welfareSignList: List<WelfareSignListModel>? = null
    var bgCover: String? = null
    var todayPremium: String? = null
    var tomorrowPremium: String? = null
    var todayDate: String? = null
    // Each cleared bit marks a parameter that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null list, or null for any string key, throws instead of using the declared default.
          welfareSignList = listOfWelfareSignListModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("welfareSignList", "list", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          bgCover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgCover",
              "background_url", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          todayPremium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("todayPremium",
              "today_premium", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          tomorrowPremium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tomorrowPremium",
              "tomorrow_premium", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          todayDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("todayDate",
              "today_date", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five keys clear bits 0x1 through 0x10, turning -1 into -32. For input {"list":[]}, only
    // bit 0x1 is cleared, mask0 is -2, and the four string fields become empty strings through
    // their defaults.
    if (mask0 == -32) {
      // All parameters were present, call the constructor directly.
      return WelfareSignModel(
          welfareSignList = welfareSignList as List<WelfareSignListModel>,
          bgCover = bgCover as String,
          todayPremium = todayPremium as String,
          tomorrowPremium = tomorrowPremium as String,
          todayDate = todayDate as String
      )
    } else {
      // Missing parameters take their defaults through the synthetic constructor.
      val localConstructor: Constructor<WelfareSignModel> = this.constructorRef
          ?: WelfareSignModel::class.java.getDeclaredConstructor(List::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask's still-set bits make the constructor ignore the null placeholders passed for
      // keys that never appeared.
      return localConstructor.newInstance(
          welfareSignList,
          bgCover,
          todayPremium,
          tomorrowPremium,
          todayDate,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WelfareSignModel?) {
    // A null model is rejected here; writing JSON null needs this adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfWelfareSignListModelAdapter.toJson(writer, value_.welfareSignList)
    writer.name("background_url")
    stringAdapter.toJson(writer, value_.bgCover)
    writer.name("today_premium")
    stringAdapter.toJson(writer, value_.todayPremium)
    writer.name("tomorrow_premium")
    stringAdapter.toJson(writer, value_.tomorrowPremium)
    writer.name("today_date")
    stringAdapter.toJson(writer, value_.todayDate)
    writer.endObject()
  }

  /**
   * The capacity 38 matches GeneratedJsonAdapter(WelfareSignModel): 21 plus 16 plus 1 characters.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WelfareSignModel")
      append(')') }
}
