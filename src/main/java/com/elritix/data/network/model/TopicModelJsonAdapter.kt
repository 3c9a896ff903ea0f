/*
 * Converts TopicModel to and from a JSON object with Moshi. fromJson walks the object's keys and
 * matches each against the options table. It reads each value with one shared String adapter and
 * clears one bit in a mask for every field it finds. The mask then chooses between the primary
 * constructor and a cached reflective constructor that fills in defaults. toJson writes all six
 * fields back under their JSON names in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicModelJsonAdapter(moshi: Moshi) : JsonAdapter<TopicModel>() {
  /**
   * The position of each name in this table is the case number selectName returns in fromJson, so
   * this order must match the when branches. A name that matches nothing gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "desc", "link",
      "image", "pop_position")
  /**
   * This one String adapter serves all six fields. It returns null for a JSON null, which fromJson
   * turns into an error rather than a default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")
  @Volatile
  private var constructorRef: Constructor<TopicModel>? = null
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("TopicModel").append(')') }

  override fun fromJson(reader: JsonReader): TopicModel {
    reader.beginObject()
    // All bits start set. Bit n stays set until field n (in options order) has been read, so a set
    // bit means the field takes its default.
    var mask0 = -1
    var id: String? = null
    var name: String? = null
    var desc: String? = null
    var link: String? = null
    var image: String? = null
    var popPosition: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If a key is repeated, the later value overwrites the earlier one. A JSON null throws
          // instead of falling back to the empty default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
              reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          popPosition = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("popPosition", "pop_position", reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with its low six bits cleared is -64, so this holds only when all six keys were present.
    if (mask0 == -64) {
      // Every property was read, so the primary constructor can be called directly
      return TopicModel(
        id = id as String,
        name = name as String,
        desc = desc as String,
        link = link as String,
        image = image as String,
        popPosition = popPosition as String
      )
    } else {
      // Missing properties are filled with their defaults by the synthetic constructor
      val localConstructor: Constructor<TopicModel> = this.constructorRef
          ?: TopicModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to ignore. If only id and name
      // were read, mask0 is -1 and not 3, which is -4. Bits 2 to 5 stay set, so desc, link, image
      // and popPosition become empty strings. The trailing null fills the marker parameter.
      return localConstructor.newInstance(id, name, desc, link, image, popPosition, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TopicModel?) {
    // Null is refused here. To write a JSON null, wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("link")
    stringAdapter.toJson(writer, value.link)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("pop_position")
    stringAdapter.toJson(writer, value.popPosition)
    writer.endObject()
  }
}
