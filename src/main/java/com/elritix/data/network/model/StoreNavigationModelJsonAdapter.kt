/*
 * Reads and writes StoreNavigationModel as a JSON object with the keys title, url, icon, app_link
 * and action, all handled by one String adapter. fromJson accepts keys in any order, skips unknown
 * ones, and clears one mask bit for each recognised key. The mask then decides between the direct
 * constructor, used when all five keys appeared, and a reflective constructor that applies
 * declared defaults for the rest. toJson writes every field for any non-null value.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StoreNavigationModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoreNavigationModel>() {
  /**
   * Index order here matches the when branches below, so a new key must be appended together with
   * a matching branch and mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "url", "icon", "app_link",
      "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Caches the defaults-aware constructor after the first partial object, so the reflection lookup
   * is not repeated on each read.
   */
  @Volatile
  private var constructorRef: Constructor<StoreNavigationModel>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("StoreNavigationModel").append(')') }

  override fun fromJson(reader: JsonReader): StoreNavigationModel {
    var title: String? = null
    var url: String? = null
    var icon: String? = null
    var appLink: String? = null
    var action: String? = null
    // Bits 0 to 4 stand for title, url, icon, app_link and action, and each read clears its bit.
    // For example, a payload with only title and url leaves 0xfffffffc, so icon, appLink and
    // action take their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any key throws instead of using the empty default, and the message
          // names both the property and the key.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          appLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appLink", "app_link", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, which is reached only when every key was
    // read.
    if (mask == 0xffffffe0.toInt()) {
      return StoreNavigationModel(
        title = title as String,
        url = url as String,
        icon = icon as String,
        appLink = appLink as String,
        action = action as String
      )
    } else {
      // The constructor's final int takes the mask, whose set bits select default values, followed
      // by a null marker argument.
      val localConstructor: Constructor<StoreNavigationModel> = this.constructorRef ?:
          StoreNavigationModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          title, url, icon, appLink, action, mask, null)
    }
  }

  /**
   * Writing null is refused; the adapter must be wrapped with nullSafe for nullable values.
   */
  override fun toJson(writer: JsonWriter, value: StoreNavigationModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("app_link")
    stringAdapter.toJson(writer, value.appLink)
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.endObject()
  }
}
