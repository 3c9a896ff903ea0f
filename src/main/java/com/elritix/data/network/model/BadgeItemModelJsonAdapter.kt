/*
 * Maps BadgeItemModel to and from a JSON object with the keys show, message, multiparty and
 * unread_num. fromJson stores each value it reads in a local and clears that key's bit in mask.
 * Unknown keys are skipped, and a repeated key simply overwrites the earlier value. If all four
 * bits are cleared, the data class constructor is called directly. Otherwise a defaults
 * constructor found by reflection and cached in constructorRef is given the mask, so missing
 * properties take their declared defaults. toJson writes all four keys in the order of options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BadgeItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<BadgeItemModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("show", "message", "multiparty",
      "unread_num")

  /**
   * Shared by show and multiparty; the intAdapter and stringAdapter below serve one property each.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "show")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "unreadNum")

  @Volatile
  private var constructorRef: Constructor<BadgeItemModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BadgeItemModel)"

  override fun fromJson(reader: JsonReader): BadgeItemModel {
    // show, multiparty and unreadNum start non-null because the defaults constructor takes
    // primitive parameters, which reflection cannot fill with null.
    var show: Boolean? = false
    var message: String? = null
    var multiparty: Boolean? = false
    var unreadNum: Int? = 0
    // Each cleared bit marks a property that was read from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          multiparty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multiparty", "multiparty", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          unreadNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadNum", "unread_num", reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 1, 2, 4 and 8 cleared; e.g. a body lacking message leaves bit 2 set,
    // mask is -14, and the else branch runs.
    if (mask == -16) {
      // All properties were present, call the constructor directly.
      return BadgeItemModel(
          show = show as Boolean,
          message = message as String,
          multiparty = multiparty as Boolean,
          unreadNum = unreadNum as Int
      )
    } else {
      // Let the synthetic defaults constructor fill in the missing properties.
      val localConstructor: Constructor<BadgeItemModel> = this.constructorRef
          ?: BadgeItemModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Arguments follow the declared constructor order, then mask and a null marker.
      return localConstructor.newInstance(show, message, multiparty, unreadNum, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: BadgeItemModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show")
    booleanAdapter.toJson(writer, value.show)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("multiparty")
    booleanAdapter.toJson(writer, value.multiparty)
    writer.name("unread_num")
    intAdapter.toJson(writer, value.unreadNum)
    writer.endObject()
  }
}
