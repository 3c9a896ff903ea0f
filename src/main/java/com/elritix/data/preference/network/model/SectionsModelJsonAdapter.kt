/*
 * Converts SectionsModel to and from a JSON object, mapping the key "section_ids" to the sections
 * property through Moshi's IntArray adapter. Reading walks the object, skips unknown keys, and
 * clears a mask bit when section_ids appears. The mask then picks the direct constructor or a
 * reflected, cached constructor that fills in the empty-array default.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SectionsModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SectionsModel>() {
  @Volatile
  private var constructorRef: Constructor<SectionsModel>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("section_ids")

  private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java,
      emptySet(), "sections")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SectionsModel").append(')') }

  override fun fromJson(reader: JsonReader): SectionsModel {
    var sections: IntArray? = null
    // -1 means sections is still unset; clearing bit 0 records that it was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of using the empty default.
          sections = intArrayAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sections", "section_ids", reader)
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
    // -2 means section_ids was present, so sections is non-null.
    if (mask0 == -2) {
      return SectionsModel(
          sections = sections as IntArray,
      )
    } else {
      // A field was absent: let the defaults constructor fill it in.
      val localConstructor: Constructor<SectionsModel> = this.constructorRef
          ?: SectionsModel::class.java.getDeclaredConstructor(IntArray::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // mask0 of -1 marks sections as missing, so the constructor uses IntArray(0).
      return localConstructor.newInstance(sections, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: SectionsModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section_ids")
    // Writing always emits the one key, even for an empty array.
    intArrayAdapter.toJson(writer, value.sections)
    writer.endObject()
  }
}
