/*
 * Reads and writes ActQuickMapModel as a JSON object with a single "list" key. The map itself is
 * handled by a Moshi map adapter that is resolved once, in the constructor. fromJson keeps the
 * last "list" value it sees and skips every other key. When the key is absent, it falls back to
 * the data class default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ActQuickMapModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActQuickMapModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val mutableMapOfStringActQuickModelAdapter:
      JsonAdapter<MutableMap<String, ActQuickModel>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      ActQuickModel::class.java), emptySet(), "collection")

  public override fun fromJson(reader: JsonReader): ActQuickMapModel {
    var collection: MutableMap<String, ActQuickModel>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "list" is present but holds JSON null, this throws instead of becoming an empty map.
        0 -> collection = mutableMapOfStringActQuickModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("collection", "list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "list" key yields the new empty map created by the default constructor, never
    // null.
    return ActQuickMapModel(
        collection = collection ?: ActQuickMapModel().collection
        )
  }

  public override fun toJson(writer: JsonWriter, value: ActQuickMapModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    mutableMapOfStringActQuickModelAdapter.toJson(writer, value.collection)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ActQuickMapModel").append(')') }
}
