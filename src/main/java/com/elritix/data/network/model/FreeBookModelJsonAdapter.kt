/*
 * Converts FreeBookModel to and from a flat JSON object with ten snake_case keys. fromJson walks
 * the object once and stores each recognized key into a nullable local through an adapter shared
 * by all fields of the same type. It builds the model only after the object is closed. Every field
 * but book_cover is required: an explicit null fails at once while reading, and a key that never
 * appears fails afterwards as a missing property. toJson writes all ten keys in a fixed order,
 * using the same shared adapters.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

@Suppress("DEPRECATION")
class FreeBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<FreeBookModel>() {
  /**
   * Positions in this list are the indices selectName returns, so any reordering here must be
   * matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("book_cover", "book_id", "book_name",
      "book_score", "book_update", "class_name", "limit_end_time", "section_id", "subclass_id",
      "update_time")
  private val nullableBookCoverModelAdapter: JsonAdapter<BookCoverModel?> =
      moshi.adapter<BookCoverModel?>(BookCoverModel::class.java, emptySet(), "bookCover")
  /**
   * Reused for book_id, section_id and subclass_id; likewise the string and long adapters serve
   * every field of their type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
      "bookId")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "bookName")
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
      emptySet(), "bookScore")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(),
      "bookUpdate")
  override fun toString(): kotlin.String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FreeBookModel").append(')') }

  override fun fromJson(reader: JsonReader): FreeBookModel {
    // Each local starts null, so after the loop a null means the key never appeared.
    var bookCover: BookCoverModel? = null
    var bookId: Int? = null
    var bookName: String? = null
    var bookScore: Double? = null
    var bookUpdate: Long? = null
    var className: String? = null
    var limitEndTime: Long? = null
    var sectionId: Int? = null
    var subclassId: Int? = null
    var updateTime: Long? = null
    reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            // No null check follows, so a JSON null or an absent book_cover leaves the cover null
            // rather than failing.
            0 -> bookCover = nullableBookCoverModelAdapter.fromJson(reader)
            // A key that is present but null fails here with unexpectedNull, before any later keys
            // are read.
            1 -> bookId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId", "book_id",
                reader)
            2 -> bookName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookName",
                "book_name", reader)
            3 -> bookScore = doubleAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookScore",
                "book_score", reader)
            4 -> bookUpdate = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookUpdate",
                "book_update", reader)
            5 -> className = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("className",
                "class_name", reader)
            6 -> limitEndTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("limitEndTime",
                "limit_end_time", reader)
            7 -> sectionId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sectionId",
                "section_id", reader)
            8 -> subclassId = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("subclassId",
                "subclass_id", reader)
            9 -> updateTime = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("updateTime",
                "update_time", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
    reader.endObject()
    // Checks run in parameter order, so when book_id and book_name are both absent the error names
    // bookId.
    return FreeBookModel(
        bookCover = bookCover,
        bookId = bookId ?: throw JsonUtil.missingProperty("bookId", "book_id", reader),
        bookName = bookName ?: throw JsonUtil.missingProperty("bookName", "book_name", reader),
        bookScore = bookScore ?: throw JsonUtil.missingProperty("bookScore", "book_score", reader),
        bookUpdate = bookUpdate ?: throw JsonUtil.missingProperty("bookUpdate", "book_update", reader),
        className = className ?: throw JsonUtil.missingProperty("className", "class_name", reader),
        limitEndTime = limitEndTime ?: throw JsonUtil.missingProperty("limitEndTime", "limit_end_time", reader),
        sectionId = sectionId ?: throw JsonUtil.missingProperty("sectionId", "section_id", reader),
        subclassId = subclassId ?: throw JsonUtil.missingProperty("subclassId", "subclass_id", reader),
        updateTime = updateTime ?: throw JsonUtil.missingProperty("updateTime", "update_time", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FreeBookModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " + "nullable values.")
    }
    writer.beginObject()
    // book_cover is always named; whether a null cover is actually emitted depends on the writer's
    // serializeNulls setting.
    writer.name("book_cover")
    nullableBookCoverModelAdapter.toJson(writer, value_.bookCover)
    writer.name("book_id")
    intAdapter.toJson(writer, value_.bookId)
    writer.name("book_name")
    stringAdapter.toJson(writer, value_.bookName)
    writer.name("book_score")
    doubleAdapter.toJson(writer, value_.bookScore)
    writer.name("book_update")
    longAdapter.toJson(writer, value_.bookUpdate)
    writer.name("class_name")
    stringAdapter.toJson(writer, value_.className)
    writer.name("limit_end_time")
    longAdapter.toJson(writer, value_.limitEndTime)
    writer.name("section_id")
    intAdapter.toJson(writer, value_.sectionId)
    writer.name("subclass_id")
    intAdapter.toJson(writer, value_.subclassId)
    writer.name("update_time")
    longAdapter.toJson(writer, value_.updateTime)
    writer.endObject()
  }
}
