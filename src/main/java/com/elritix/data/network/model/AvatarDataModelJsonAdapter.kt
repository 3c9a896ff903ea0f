/*
 * Converts AvatarDataModel to and from a JSON object holding only avatar_url. fromJson records
 * whether that key arrived in bit 0 of mask. When the key is missing, it builds the object through
 * a defaults constructor found by reflection and cached in constructorRef, so avatarUrl takes its
 * declared default. toJson always writes the key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvatarDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<AvatarDataModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("avatar_url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "avatarUrl")

  @Volatile
  private var constructorRef: Constructor<AvatarDataModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AvatarDataModel)"

  override fun fromJson(reader: JsonReader): AvatarDataModel {
    var avatarUrl: String? = null
    // Each cleared bit marks a property that was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null value throws instead of falling back to the default.
          avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl", "avatar_url", reader)
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means bit 0 was cleared, that is, avatar_url was read; a body like {} keeps mask at -1.
    if (mask == -2) {
      // All properties were present, call the constructor directly.
      return AvatarDataModel(
          avatarUrl = avatarUrl as String
      )
    } else {
      // Let the synthetic defaults constructor fill in the missing properties.
      val localConstructor: Constructor<AvatarDataModel> = this.constructorRef
          ?: AvatarDataModel::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // avatarUrl is still null here, but mask -1 tells the constructor to use the default
      // instead.
      return localConstructor.newInstance(avatarUrl, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AvatarDataModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatar_url")
    stringAdapter.toJson(writer, value.avatarUrl)
    writer.endObject()
  }
}
