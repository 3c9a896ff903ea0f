/*
 * Converts StoreCategoryNewModel to and from JSON objects keyed by name, group_id, image_url and
 * app_link. Reading walks the object once, matches each key against a prebuilt option list, and
 * records in a bit mask which properties were seen. When all four keys arrive, the plain
 * constructor is used. Otherwise a cached reflective constructor fills in the class defaults for
 * the missing ones. Writing emits all four keys for any non-null value.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StoreCategoryNewModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<StoreCategoryNewModel>() {
  /**
   * Option indexes 0 to 3 follow this order, and the when branches in fromJson rely on it;
   * reordering here without updating them would assign values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "group_id", "image_url",
      "app_link")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "groupId")

  /**
   * Holds the defaults-aware constructor after its first lookup, so later partial objects skip the
   * reflection call; volatile makes a stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<StoreCategoryNewModel>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StoreCategoryNewModel").append(')') }

  override fun fromJson(reader: JsonReader): StoreCategoryNewModel {
    var name: String? = null
    var groupId: Int? = 0
    var cover: String? = null
    var appLink: String? = null
    // Starts with all bits set, and each key read clears its own bit: name is bit 0, group_id bit
    // 1, image_url bit 2 and app_link bit 3. For example, an object with only name and app_link
    // leaves 0xfffffff6.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed together with their values, so the loop resumes at the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected with an exception naming both the property and the
          // JSON key, rather than falling back to the default.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "group_id", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "image_url", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          appLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appLink", "app_link", reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // All four low bits cleared means every key was present, so no default is needed.
    if (mask == 0xfffffff0.toInt()) {
      return StoreCategoryNewModel(
        name = name as String,
        groupId = groupId as Int,
        cover = cover as String,
        appLink = appLink as String
      )
    } else {
      // Bits still set tell this constructor which parameters to replace with their declared
      // defaults; the trailing null fills the marker parameter.
      val localConstructor: Constructor<StoreCategoryNewModel> = this.constructorRef ?:
          StoreCategoryNewModel::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          name, groupId, cover, appLink, mask, null)
    }
  }

  /**
   * A null value is refused; callers must wrap the adapter with nullSafe to write null.
   */
  override fun toJson(writer: JsonWriter, value: StoreCategoryNewModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("group_id")
    intAdapter.toJson(writer, value.groupId)
    writer.name("image_url")
    stringAdapter.toJson(writer, value.cover)
    writer.name("app_link")
    stringAdapter.toJson(writer, value.appLink)
    writer.endObject()
  }
}
