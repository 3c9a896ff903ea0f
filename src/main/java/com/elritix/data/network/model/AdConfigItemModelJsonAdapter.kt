/*
 * Reads and writes AdConfigItemModel as a JSON object keyed id, display, refresh_time, ad_id and
 * type, sharing one string, one int and one long adapter across those fields. fromJson tracks in a
 * bitmask which keys were present. When every key appears it calls the constructor directly;
 * otherwise it passes the mask to a cached reflective constructor so missing fields get the
 * defaults declared on the model. toJson always writes every field, so a round trip turns defaults
 * into explicit values.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdConfigItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfigItemModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "display", "refresh_time",
      "ad_id", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "display")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "refreshTime")

  @Volatile
  private var constructorRef: Constructor<AdConfigItemModel>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AdConfigItemModel").append(')') }

  override fun fromJson(reader: JsonReader): AdConfigItemModel {
    var id: String? = null
    var display: Int = 0
    var refreshTime: Long = 0L
    var adId: String? = null
    // This 0 is only a placeholder. When the type key is absent its bit stays set and the model's
    // default of 1 is used, not this 0.
    var type: Int = 0
    // Bits 0x01 to 0x10 follow the order of options, and each key read clears one of them.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws a JsonDataException naming both the property and the
          // JSON key, rather than using the default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0x0001.inv()
        }
        1 -> {
          display = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display", "display",
              reader)
          mask = mask and 0x0002.inv()
        }
        2 -> {
          refreshTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshTime",
              "refresh_time", reader)
          mask = mask and 0x0004.inv()
        }
        3 -> {
          adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "ad_id",
              reader)
          mask = mask and 0x0008.inv()
        }
        4 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask = mask and 0x0010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input with only id and type gives -1 & ~0x01 & ~0x10 = 0xffffffee. That differs
    // from 0xffffffe0, so the reflective branch builds the model with display and refreshTime 0
    // and adId at its default.
    return if (mask == 0xffffffe0.toInt()) {
      // All parameters with default values are present, invoke the constructor directly.
      AdConfigItemModel(
        id = id as String,
        display = display,
        refreshTime = refreshTime,
        adId = adId as String,
        type = type
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<AdConfigItemModel> =
          this.constructorRef ?: AdConfigItemModel::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that distinguishes this constructor, and the
      // mask goes in the slot just before it.
      localConstructor.newInstance(
          id,
          display,
          refreshTime,
          adId,
          type,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AdConfigItemModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("display")
    intAdapter.toJson(writer, value_.display)
    writer.name("refresh_time")
    longAdapter.toJson(writer, value_.refreshTime)
    writer.name("ad_id")
    stringAdapter.toJson(writer, value_.adId)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
