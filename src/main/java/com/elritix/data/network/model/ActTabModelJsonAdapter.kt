/*
 * Converts between JSON objects and ActTabModel values for Moshi. fromJson reads the five known
 * keys through a shared string adapter and a shared long adapter, and records in a bitmask which
 * keys appeared. If all five appeared it calls the constructor directly; otherwise it uses a
 * reflectively found constructor, looked up once and kept in constructorRef, that fills in
 * defaults. toJson writes all five keys back under the same JSON names.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActTabModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActTabModel>() {
  /**
   * The position of each name here is the index selectName returns below, so reordering this list
   * requires matching changes in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "event_type",
      "name", "start_time", "end_time")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "startTime")

  /**
   * Filled on the first fromJson call that needs it. It is volatile so a constructor stored by one
   * thread is seen by others, though two concurrent first calls may both look it up.
   */
  @Volatile
  private var constructorRef: Constructor<ActTabModel>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ActTabModel").append(')') }

  override fun fromJson(reader: JsonReader): ActTabModel {
    var type: String? = null
    var actType: String? = null
    var name: String? = null
    var startTime: Long = 0L
    var endTime: Long = 0L
    // Starts with all 32 bits set. Each key read clears its own bit, from type 0x01 up to end_time
    // 0x10, and any bit still set at the end marks a parameter the constructor takes from its
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to a default; only an absent key
          // leaves the bit set.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask = mask and 0x0001.inv()
        }
        1 -> {
          actType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actType",
              "event_type", reader)
          mask = mask and 0x0002.inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask = mask and 0x0004.inv()
        }
        3 -> {
          startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "start_time", reader)
          mask = mask and 0x0008.inv()
        }
        4 -> {
          endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "end_time",
              reader)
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
    // 0xffffffe0 is -1 with the low five bits cleared, so this branch runs only when all five keys
    // were seen. A duplicate key just overwrites the value and clears the same bit again.
    return if (mask == 0xffffffe0.toInt()) {
      // All parameters with default values are present, invoke the constructor directly.
      ActTabModel(
        type = type as String,
        actType = actType as String,
        name = name as String,
        startTime = startTime,
        endTime = endTime
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<ActTabModel> = this.constructorRef ?:
          ActTabModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          type,
          actType,
          name,
          startTime,
          endTime,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ActTabModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("event_type")
    stringAdapter.toJson(writer, value_.actType)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("start_time")
    longAdapter.toJson(writer, value_.startTime)
    writer.name("end_time")
    longAdapter.toJson(writer, value_.endTime)
    writer.endObject()
  }
}
