/*
 * Converts ReadPrefersModel to and from a JSON object whose only recognized key is "class_ids",
 * and hands the array itself to an IntArray adapter obtained from Moshi. While reading, a bit mask
 * records whether the key appeared. That mask then selects either the plain constructor or a
 * defaults-aware constructor, which is looked up by reflection once and then cached.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadPrefersModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReadPrefersModel>() {
  @Volatile
  private var constructorRef: Constructor<ReadPrefersModel>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("class_ids")

  private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java,
      emptySet(), "classIds")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ReadPrefersModel").append(')') }

  override fun fromJson(reader: JsonReader): ReadPrefersModel {
    var classIds: IntArray? = null
    // Bit 0 set means classIds has not been read yet, so all bits set (-1) means nothing was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws rather than falling back to the empty default.
          classIds = intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classIds",
              "class_ids", reader)
          // Clearing bit 0 turns -1 into -2; a repeated key just overwrites classIds.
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
    if (mask0 == -2) {
      return ReadPrefersModel(
          classIds = classIds as IntArray,
      )
    } else {
      // A field was absent: let the defaults constructor fill it in.
      val localConstructor: Constructor<ReadPrefersModel> = this.constructorRef
          ?: ReadPrefersModel::class.java.getDeclaredConstructor(IntArray::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Here mask0 is still -1, so bit 0 tells this constructor to use the empty-array default for
      // classIds.
      return localConstructor.newInstance(classIds, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ReadPrefersModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("class_ids")
    intArrayAdapter.toJson(writer, value.classIds)
    writer.endObject()
  }
}
