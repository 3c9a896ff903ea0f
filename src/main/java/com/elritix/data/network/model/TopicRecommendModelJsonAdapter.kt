/*
 * Converts TopicRecommendModel to and from JSON with Moshi. The title goes through a String
 * adapter and the data array through a List adapter for StoreRecommendModel. fromJson records in a
 * bitmask which of the two keys appeared. When both did, it calls the primary constructor;
 * otherwise it uses a cached defaults constructor. toJson writes title, then data.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicRecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<TopicRecommendModel>() {
  /**
   * Index 0 maps to title and index 1 to data in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "data")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")
  /**
   * Each list element is parsed by the adapter Moshi supplies for StoreRecommendModel. A JSON null
   * for the whole list throws in fromJson.
   */
  private val listOfStoreRecommendModelAdapter: JsonAdapter<List<StoreRecommendModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java),
      emptySet(), "data")
  @Volatile
  private var constructorRef: Constructor<TopicRecommendModel>? = null
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TopicRecommendModel").append(')') }

  override fun fromJson(reader: JsonReader): TopicRecommendModel {
    reader.beginObject()
    var title: String? = null
    var data: List<StoreRecommendModel>? = null
    // Bit 0 means title is still missing and bit 1 means data is; both start set.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          data = listOfStoreRecommendModelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("data_", "data", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, so both keys were read.
    if (mask0 == -4) {
      // Every property was read, so the primary constructor can be called directly
      return TopicRecommendModel(
        title = title as String,
        data = data as List<StoreRecommendModel>
      )
    } else {
      // Missing properties are filled with their defaults by the synthetic constructor
      val localConstructor: Constructor<TopicRecommendModel> = this.constructorRef
          ?: TopicRecommendModel::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // If only title arrived, mask0 is -2 with bit 1 still set, so data defaults to an empty
      // list. If neither arrived, mask0 stays -1 and both fields take their defaults.
      return localConstructor.newInstance(title, data, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TopicRecommendModel?) {
    // Null input throws. To write a JSON null, wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("data")
    listOfStoreRecommendModelAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
