/*
 * Reads and writes a RecommendBookModel through Moshi. The id, name and cover go to integer,
 * string and ImageModel adapters, which are fetched from the shared Moshi instance when this
 * adapter is created. Decoding collects values in nullable locals as keys arrive in any order,
 * then builds the model once the object closes.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel

@Suppress("DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog")
public class RecommendBookModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecommendBookModel>() {
  /**
   * Positions here must match the when branches: book_id is 0, book_name is 1 and book_cover is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
          "book_id",
          "book_name",
          "book_cover",
        )

  private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "bookId")

  private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

  private val imageModelAdapter: JsonAdapter<ImageModel> =
        moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RecommendBookModel").append(')')
    }

    override fun fromJson(reader: JsonReader): RecommendBookModel {
        reader.beginObject()
        var bookId: Int? = null
        var bookName: String? = null
        var bookCover: ImageModel? = null
        while(reader.hasNext() ) {
            when(reader.selectName(options)) {
                // A JSON null throws at once; for example, {"book_id": null} fails here, while a
                // missing book_id fails only after the loop.
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                        "book_id", reader)
                1 -> bookName = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bookName", "book_name", reader)
                2 -> bookCover = imageModelAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bookCover", "book_cover", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unmatched keys, such as extra fields, are skipped name and value alike so
                    // that they do not break decoding.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null means its key was absent, and the error names both the Kotlin
        // property and the JSON key.
        return RecommendBookModel(
            bookId = bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
            bookName = bookName ?: throw Util.missingProperty("bookName", "book_name", reader),
            bookCover = bookCover ?: throw Util.missingProperty("bookCover", "book_cover", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecommendBookModel?) {
        if (value == null) {
            // Null is rejected here; output that can be null needs the nullSafe wrapper around
            // this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("book_cover")
        imageModelAdapter.toJson(writer, value.bookCover)
        writer.endObject()
    }
}
