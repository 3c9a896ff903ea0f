/*
 * Reads and writes BookNameModel as a JSON object whose only mapped key is "book_name", using
 * Moshi. fromJson skips unknown keys and records in a bit mask whether the key appeared. When it
 * did, the primary constructor is called directly; otherwise a reflective constructor that takes
 * the mask is used, so the Kotlin default applies. toJson always writes the key.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BookNameModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookNameModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("book_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
      "bookName")

  @Volatile
  private var constructorRef: Constructor<BookNameModel>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BookNameModel").append(')')
    }

  public override fun fromJson(reader: JsonReader): BookNameModel? {
    var bookName: String? = null
    // Bit 0 set means bookName was not read. Reading the key clears it, so -1 becomes 0xfffffffe,
    // that is -2.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for book_name throws instead of falling back to the default.
          bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName",
              "book_name", reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    return if (_mask0 == 0xfffffffe.toInt()) {
      BookNameModel(
        bookName = bookName as String
      )
    } else {
      // The constructor is cached after the first lookup, so later calls skip that reflective
      // lookup.
      val localConstructor: Constructor<BookNameModel> = this.constructorRef ?:
          BookNameModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          bookName,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BookNameModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("book_name")
    stringAdapter.toJson(writer, value_.bookName)
    writer.endObject()
  }
}
