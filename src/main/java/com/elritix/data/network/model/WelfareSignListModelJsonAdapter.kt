/*
 * Converts between JSON objects and WelfareSignListModel instances for Moshi. fromJson matches
 * each key against options by index and clears one bit of mask0 for every field it reads. It then
 * builds the model with the plain constructor when all seven keys were seen, or otherwise through
 * a reflectively found constructor that also takes the mask. toJson writes all seven fields back
 * under the same JSON names in a fixed order. The value adapters come from the Moshi instance once
 * at construction and serve both directions.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WelfareSignListModelJsonAdapter(moshi: Moshi) : JsonAdapter<WelfareSignListModel>() {

  /**
   * selectName returns the position of a matched key in this list, or -1 for no match, so this
   * order must stay in step with the when branches in fromJson and the bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "signed_day", "premium", "final_premium", "status", "icon_url", "isActivity", "date")

  /**
   * One Int adapter serves all three integer keys: signed_day, premium and final_premium.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "signedDay")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "inActivity")

  @Volatile
  private var constructorRef: Constructor<WelfareSignListModel>? = null

  public override fun fromJson(reader: JsonReader): WelfareSignListModel {
    // These starting values are placeholders: a value only counts if its key was read, and for an
    // absent key the still-set mask bit tells the constructor to use its default instead.
    var signedDay: Int? = 0
    var premium: Int? = 0
    var finalPremium: Int? = 0
    var status: String? = null
    var iconUrl: String? = null
    var inActivity: Boolean? = false
    var date: String? = null
    // Each cleared bit marks a parameter that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a known key throws rather than falling back to a default, while a
          // repeated key simply overwrites the earlier value and clears the same bit again.
          signedDay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signedDay",
              "signed_day", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium",
              "premium", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          finalPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finalPremium",
              "final_premium", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
              "icon_url", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          inActivity = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("inActivity", "isActivity", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
              reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all seven keys clears bits 0x1 through 0x40, so -1 becomes -128; if only date is
    // missing, bit 0x40 stays set, mask0 is -64, and the else branch runs.
    if (mask0 == -128) {
      // All parameters were present, call the constructor directly.
      return WelfareSignListModel(
          signedDay = signedDay as Int,
          premium = premium as Int,
          finalPremium = finalPremium as Int,
          status = status as String,
          iconUrl = iconUrl as String,
          isActivity = inActivity as Boolean,
          date = date as String
      )
    } else {
      // Missing parameters take their defaults through the synthetic constructor.
      val localConstructor: Constructor<WelfareSignListModel> = this.constructorRef
          ?: WelfareSignListModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          signedDay,
          premium,
          finalPremium,
          status,
          iconUrl,
          inActivity,
          date,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WelfareSignListModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signed_day")
    intAdapter.toJson(writer, value_.signedDay)
    writer.name("premium")
    intAdapter.toJson(writer, value_.premium)
    writer.name("final_premium")
    intAdapter.toJson(writer, value_.finalPremium)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("icon_url")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("isActivity")
    booleanAdapter.toJson(writer, value_.isActivity)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.endObject()
  }

  /**
   * The capacity 42 is the exact length of GeneratedJsonAdapter(WelfareSignListModel): 21
   * characters, then 20, then 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WelfareSignListModel").append(')') }
}
