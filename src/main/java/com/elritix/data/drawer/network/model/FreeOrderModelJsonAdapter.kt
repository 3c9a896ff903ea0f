/*
 * Converts FreeOrderModel to and from JSON through Moshi, handing each of the three fields to a
 * nested adapter obtained once at construction. fromJson accepts keys in any order and holds each
 * decoded value in a nullable local. It builds the model only after endObject, so a JSON null or
 * an absent key throws instead of giving a partial object. toJson writes the three keys in a fixed
 * order.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog")
public class FreeOrderModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FreeOrderModel>() {
  /**
   * The index order here must match the when branches below: chapter_list is 0, event_info is 1
   * and recommend_books is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
          "chapter_list",
          "event_info",
          "recommend_books",
        )

  /**
   * The List type is built with Types so that Moshi resolves an adapter for FreeOrderChapterModel
   * elements rather than for an untyped list.
   */
  private val listOfFreeOrderChapterModelAdapter: JsonAdapter<List<FreeOrderChapterModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            FreeOrderChapterModel::class.java), emptySet(), "chapterList")

  private val eventInfoModelAdapter: JsonAdapter<EventInfoModel> =
        moshi.adapter(EventInfoModel::class.java, emptySet(), "eventInfo")

  private val recommendBookModelsAdapter: JsonAdapter<RecommendBookModels> =
        moshi.adapter(RecommendBookModels::class.java, emptySet(), "recommendBooks")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FreeOrderModel").append(')')
    }

    override fun fromJson(reader: JsonReader): FreeOrderModel {
        reader.beginObject()
        var chapterList: List<FreeOrderChapterModel>? = null
        var eventInfo: EventInfoModel? = null
        var recommendBooks: RecommendBookModels? = null
        while(reader.hasNext() ) {
            when(reader.selectName(options)) {
                // If a key appears twice, the later value is kept; an explicit JSON null throws
                // instead of leaving the field unset.
                0 -> chapterList = listOfFreeOrderChapterModelAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("chapterList", "chapter_list", reader)
                1 -> eventInfo = eventInfoModelAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("eventInfo", "event_info", reader)
                2 -> recommendBooks = recommendBookModelsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("recommendBooks", "recommend_books", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returned -1 without consuming the key, so both the name and its
                    // value are skipped to keep the reader aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that is still null here means its key never appeared, which is reported as a
        // missing property.
        return FreeOrderModel(
            chapterList = chapterList ?: throw Util.missingProperty("chapterList", "chapter_list",
                reader),
            eventInfo = eventInfo ?: throw Util.missingProperty("eventInfo", "event_info",
                    reader),
            recommendBooks = recommendBooks ?: throw Util.missingProperty("recommendBooks",
                "recommend_books", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FreeOrderModel?) {
        if (value == null) {
            // Writing null is refused; to write nullable values, callers wrap this adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_list")
        listOfFreeOrderChapterModelAdapter.toJson(writer, value.chapterList)
        writer.name("event_info")
        eventInfoModelAdapter.toJson(writer, value.eventInfo)
        writer.name("recommend_books")
        recommendBookModelsAdapter.toJson(writer, value.recommendBooks)
        writer.endObject()
    }
}
