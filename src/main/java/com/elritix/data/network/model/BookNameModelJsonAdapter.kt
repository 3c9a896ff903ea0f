/*
 * Converts BookNameModel to and from a JSON object with one book_name key. fromJson matches each
 * name against a prepared options table, keeps the last book_name string and skips unknown keys.
 * toJson writes that key back. Both directions use a String adapter obtained from Moshi.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class BookNameModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookNameModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("book_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookName")

  override fun toString(): String = "GeneratedJsonAdapter(BookNameModel)"

  override fun fromJson(reader: JsonReader): BookNameModel {
    var bookName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null here throws rather than falling back to the default.
        0 -> bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName",
            "book_name", reader)

        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key gives an empty title.
    return BookNameModel(
        bookName = bookName ?: ""
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookNameModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("book_name")
    stringAdapter.toJson(writer, value_.bookName)
    writer.endObject()
  }
}
