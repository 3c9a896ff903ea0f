/*
 * Reads and writes DiscoverChannelModel as a JSON object keyed channel_id and name, with one
 * String adapter shared by both fields. fromJson keeps a bit mask of which keys it read. When both
 * keys are present it calls the constructor directly. Otherwise it looks up the Kotlin defaults
 * constructor once, caches it, and that constructor fills in the missing fields. toJson always
 * writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@Suppress("ArrayInDataClass")
class DiscoverChannelModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DiscoverChannelModel>() {
  /**
   * selectName returns 0 for channel_id, 1 for name and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channel_id", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "channelId")

  @Volatile
  private var constructorRef: Constructor<DiscoverChannelModel>? = null

  override fun fromJson(reader: JsonReader): DiscoverChannelModel {
    var channelId: String? = null
    var name: String? = null
    // Bit 0 is cleared when channel_id is read and bit 1 when name is read; a bit left set tells
    // the defaults constructor to use that field's default.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for this key throws instead of falling back to the empty-string default.
          channelId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("channelId", "channel_id", reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("name", "name", reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys clears bits 0 and 1 of -1, giving 0xfffffffc; an object with only name
    // ends at 0xfffffffe and takes the else branch.
    return if (_mask0 == 0xfffffffc.toInt()) {
      DiscoverChannelModel(
          channelId = channelId as String,
          name = name as String
      )
    } else {
      // Some fields were missing: let the synthetic defaults constructor fill them in.
      val localConstructor: Constructor<DiscoverChannelModel> = this.constructorRef ?:
          DiscoverChannelModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // channelId may be null here, but its set mask bit makes the constructor ignore it and use
      // the default.
      localConstructor.newInstance(
          channelId,
          name,
          _mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DiscoverChannelModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channel_id")
    stringAdapter.toJson(writer, value.channelId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DiscoverChannelModel)"
}
