/*
 * Converts FreeOrderChapterModel to and from a JSON object whose eight keys are all required.
 * Reading stores each known value in a nullable local and skips unknown keys. Once the object
 * closes, any local that is still null means its key never appeared. Writing emits every key in a
 * fixed order, with book_cover delegated to the ImageModel adapter obtained from Moshi.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.elritix.common.network.model.ImageModel

class FreeOrderChapterModelJsonAdapter(moshi: Moshi) : JsonAdapter<FreeOrderChapterModel>() {

	/**
	 * List position is the index selectName returns, and it picks the when branch that handles the
	 * key.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"book_id", "chapter_id", "book_name", "book_cover", "chapter_title", "status", "end_time",
		"countdown"
	)

	/**
	 * Serves both book_id and chapter_id, just as stringAdapter serves all three string keys and
	 * longAdapter both long keys.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
		Int::class.javaPrimitiveType, emptySet(),
		"bookId"
	)

	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
		String::class.java, emptySet(),
		"bookName"
	)

	private val imageModelAdapter: JsonAdapter<ImageModel> = moshi.adapter<ImageModel>(
		ImageModel::class.java,
		emptySet(), "bookCover"
	)

	private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
		Long::class.javaPrimitiveType,
		emptySet(), "endTime"
	)

	override fun fromJson(reader: JsonReader): FreeOrderChapterModel {
		// Null here means the key is not yet seen; the model offers no defaults to start from.
		var bookId: Int? = null
		var chapterId: Int? = null
		var bookName: String? = null
		var bookCover: ImageModel? = null
		var chapterTitle: String? = null
		var status: String? = null
		var endTime: Long? = null
		var countDown: Long? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown keys are skipped along with their values, so extra fields in the
					// response do not fail parsing.
					reader.skipName()
					reader.skipValue()
				}
				// A key that is present but holds JSON null fails here with unexpectedNull, before
				// the rest of the object is read.
				0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"bookId", "book_id", reader
				)
				1 -> chapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"chapterId", "chapter_id", reader
				)
				2 -> bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"bookName", "book_name", reader
				)
				3 -> bookCover = imageModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"bookCover", "book_cover", reader
				)
				4 -> chapterTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"chapterTitle", "chapter_title", reader
				)
				5 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"status",
					"status", reader
				)
				6 -> endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"endTime", "end_time",
					reader
				)
				7 -> countDown = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
					"countDown", "countdown", reader
				)
			}
		}
		reader.endObject()
		// The checks run in argument order, so when several keys are absent the error names the
		// first one, e.g. bookId before status.
		return FreeOrderChapterModel(
			bookId = bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
			chapterId = chapterId ?: throw Util.missingProperty("chapterId", "chapter_id", reader),
			bookName = bookName ?: throw Util.missingProperty("bookName", "book_name", reader),
			bookCover = bookCover ?: throw Util.missingProperty("bookCover", "book_cover", reader),
			chapterTitle = chapterTitle ?: throw Util.missingProperty("chapterTitle", "chapter_title", reader),
			status = status ?: throw Util.missingProperty("status", "status", reader),
			endTime = endTime ?: throw Util.missingProperty("endTime", "end_time", reader),
			countDown = countDown ?: throw Util.missingProperty("countDown", "countdown", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value: FreeOrderChapterModel?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Keys are written in declaration order whatever the input order was, and none is omitted
		// since no property is nullable.
		writer.beginObject()
		writer.name("book_id")
		intAdapter.toJson(writer, value.bookId)
		writer.name("chapter_id")
		intAdapter.toJson(writer, value.chapterId)
		writer.name("book_name")
		stringAdapter.toJson(writer, value.bookName)
		writer.name("book_cover")
		imageModelAdapter.toJson(writer, value.bookCover)
		writer.name("chapter_title")
		stringAdapter.toJson(writer, value.chapterTitle)
		writer.name("status")
		stringAdapter.toJson(writer, value.status)
		writer.name("end_time")
		longAdapter.toJson(writer, value.endTime)
		writer.name("countdown")
		longAdapter.toJson(writer, value.countDown)
		writer.endObject()
	}

	/**
	 * Capacity 43 matches the text's length: 21 characters for the prefix with its opening
	 * parenthesis, 21 for the class name and 1 for the closing parenthesis.
	 */
	override fun toString(): String =
		buildString(43) {
			append("GeneratedJsonAdapter(FreeOrderChapterModel)")
		}
}
