/*
 * Converts ReadingPrefersModel to and from a JSON object with one recognized key, "list", and
 * leaves each element to the adapter Moshi resolves for PreferModel. Unknown keys are skipped. A
 * bit mask tracks whether "list" was seen, and that decides between the direct constructor and a
 * cached reflective constructor that applies the empty-list default.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPrefersModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReadingPrefersModel>() {
  @Volatile
  private var constructorRef: Constructor<ReadingPrefersModel>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("list")

  /**
   * Requests the parameterized List<PreferModel> type, so element conversion comes from Moshi's
   * registered PreferModel adapter.
   */
  private val listOfPreferModelAdapter: JsonAdapter<List<PreferModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PreferModel::class.java),
      emptySet(), "list")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReadingPrefersModel").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): ReadingPrefersModel {
    var list: List<PreferModel>? = null
    // Bit 0 stays set until "list" is read; -1 means no field was supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of becoming an empty list.
          list = listOfPreferModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching -2 proves list was assigned, so the cast cannot fail.
    if (mask0 == -2) {
      return ReadingPrefersModel(
          list = list as List<PreferModel>,
      )
    } else {
      // A field was absent: let the defaults constructor fill it in.
      val localConstructor: Constructor<ReadingPrefersModel> = this.constructorRef
          ?: ReadingPrefersModel::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passing mask -1 makes the constructor substitute emptyList() for the null list argument.
      return localConstructor.newInstance(list, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ReadingPrefersModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfPreferModelAdapter.toJson(writer, value.list)
    writer.endObject()
  }
}
