/*
 * Converts BookTopicListModel to and from JSON through Moshi, decoding topic_info with a nullable
 * BookTopicModel adapter and book_list with a List<TopicBookModel> adapter. Because fromJson
 * supplies the defaults for absent keys itself, it always calls the primary constructor and needs
 * no reflection or presence mask.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookTopicListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookTopicListModel>() {
  /**
   * Index 0 is topic_info and index 1 is book_list, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topic_info", "book_list")

  private val nullableBookTopicModelAdapter: JsonAdapter<BookTopicModel?> =
      moshi.adapter(BookTopicModel::class.java, emptySet(), "bookSelection")

  private val listOfTopicBookModelAdapter: JsonAdapter<List<TopicBookModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TopicBookModel::class.java),
      emptySet(), "bookList")

  override fun fromJson(reader: JsonReader): BookTopicListModel {
    reader.beginObject()
    var bookSelection: BookTopicModel? = null
    var bookList: List<TopicBookModel>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // topic_info accepts an explicit JSON null and stores it as null, the same result as a
        // missing key.
        0 -> bookSelection = nullableBookTopicModelAdapter.fromJson(reader)
        // An explicit null for book_list throws, while a missing book_list is replaced by an empty
        // list when the model is built.
        1 -> bookList = listOfTopicBookModelAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("bookList", "book_list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These fallbacks repeat the data class defaults, so an empty object {} yields a null
    // bookSelection and an empty bookList.
    return BookTopicListModel(
        bookSelection = bookSelection,
        bookList = bookList ?: emptyList()
    )
  }

  /**
   * Rejects only a null model; both keys are then written in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value: BookTopicListModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topic_info")
    nullableBookTopicModelAdapter.toJson(writer, value.bookSelection)
    writer.name("book_list")
    listOfTopicBookModelAdapter.toJson(writer, value.bookList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookTopicListModel)"
}
