/*
 * Reads and writes AuthorModel as a JSON object with five snake_case keys, matched by their
 * position in options. fromJson stores each value it reads in a local and clears one bit of mask
 * per key found. It then calls the plain constructor when every key arrived. Otherwise it uses a
 * defaults constructor found by reflection and cached in constructorRef, which receives the mask
 * so absent properties take their declared defaults. toJson always writes all five keys in the
 * same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorModelJsonAdapter(moshi: Moshi) : JsonAdapter<AuthorModel>() {
  /**
   * Index order here fixes the selectName result that each when branch handles: 0 is author_avatar
   * through 4 is author_home_link.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_avatar", "author_name",
      "user_id", "fans_number", "author_home_link")

  /**
   * One adapter serves all three string properties; the trailing name only identifies the
   * requesting property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authorAvatar")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "userId")

  /**
   * Filled on the first call that needs defaults; concurrent first calls may each look it up and
   * store it, and every lookup finds the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AuthorModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AuthorModel)"

  override fun fromJson(reader: JsonReader): AuthorModel {
    var authorAvatar: String? = null
    var authorName: String? = null
    // Non-null 0 placeholders matter because the defaults constructor takes primitive ints, which
    // cannot receive null when the key is absent.
    var userId: Int? = 0
    var fansNumber: Int? = 0
    var authorHomeLink: String? = null
    // Each cleared bit marks a property that was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected with an error naming both the property and the key, rather
          // than being treated as an absent key.
          authorAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorAvatar", "author_avatar", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName", "author_name", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          fansNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fansNumber", "fans_number", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          authorHomeLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorHomeLink", "author_home_link", reader)
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with its five low bits cleared, so every key was seen; e.g. a missing
    // author_home_link leaves 0x10 set, mask is -16, and the else branch runs.
    if (mask == -32) {
      // All properties were present, call the constructor directly.
      return AuthorModel(
          authorAvatar = authorAvatar as String,
          authorName = authorName as String,
          userId = userId as Int,
          fansNumber = fansNumber as Int,
          authorHomeLink = authorHomeLink as String
      )
    } else {
      // Let the synthetic defaults constructor fill in the missing properties.
      val localConstructor: Constructor<AuthorModel> = this.constructorRef
          ?: AuthorModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The trailing null fills the marker parameter; set bits in mask tell the constructor which
      // arguments to replace with defaults.
      return localConstructor.newInstance(authorAvatar, authorName, userId, fansNumber,
          authorHomeLink, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: AuthorModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author_avatar")
    stringAdapter.toJson(writer, value.authorAvatar)
    writer.name("author_name")
    stringAdapter.toJson(writer, value.authorName)
    writer.name("user_id")
    intAdapter.toJson(writer, value.userId)
    writer.name("fans_number")
    intAdapter.toJson(writer, value.fansNumber)
    writer.name("author_home_link")
    stringAdapter.toJson(writer, value.authorHomeLink)
    writer.endObject()
  }
}
