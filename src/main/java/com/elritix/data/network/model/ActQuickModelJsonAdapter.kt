/*
 * Converts ActQuickModel to and from a flat JSON object with seven keys. It shares one Moshi
 * adapter each for Int, String and Long, all resolved in the constructor. fromJson walks the
 * object key by key, overwriting one local per field, and builds the model only after endObject.
 * toJson writes all seven keys in a fixed order, so the output carries every field even when it
 * holds its default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ActQuickModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActQuickModel>() {
  /**
   * selectName returns a key's position in this list, and the when branches below match on that
   * index. Reordering the names therefore requires renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "title",
      "desc",
      "image",
      "action",
      "start_time",
      "end_time")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "startTime")

  public override fun fromJson(reader: JsonReader): ActQuickModel {
    // Locals start at the same defaults as the data class, so an absent key leaves zero or an
    // empty string. For example, {"id":5} yields title "" and startTime 0.
    var id: Int = 0
    var title: String = ""
    var desc: String = ""
    var image: String = ""
    var action: String = ""
    var startTime: Long = 0L
    var endTime: Long = 0L

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null throws instead of keeping the default. A repeated
        // key keeps its last value.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc",
            reader)
        3 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
            reader)
        4 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
            "action", reader)
        5 -> startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
            "start_time", reader)
        6 -> endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
            "end_time", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so the reader is positioned at the next
          // member.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActQuickModel(
        id = id,
        title = title,
        desc = desc,
        image = image,
        action = action,
        startTime = startTime,
        endTime = endTime
    )
  }

  public override fun toJson(writer: JsonWriter, value: ActQuickModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")

    stringAdapter.toJson(writer, value.title)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.name("start_time")
    longAdapter.toJson(writer, value.startTime)
    writer.name("end_time")
    longAdapter.toJson(writer, value.endTime)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ActQuickModel").append(')') }
}
