/*
 * Converts BookEndRelationModel to and from JSON with Moshi. fromJson matches each key against a
 * fixed name table, reads values through one string and one int delegate adapter, and clears one
 * bit of a mask per field it reads. When all eight keys appeared it calls the primary constructor;
 * otherwise it passes the mask to the defaults-aware constructor, which is looked up by reflection
 * and cached. toJson always writes all eight keys in the same fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookEndRelationModelJsonAdapter(
	moshi: Moshi
) : JsonAdapter<BookEndRelationModel>() {
	/**
	 * The order here fixes the indexes 0 to 7 that selectName returns, which both the when
	 * branches and the mask bits in fromJson depend on.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("relation_book_id",
			"deep_link", "book_name", "book_status", "total_pv", "source_total_pv", "title",
			"copywriting")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "relationBookId")

	/**
	 * Shared by bookStatus and sourceTotalPv.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
			emptySet(), "bookStatus")

	@Volatile
	private var constructorRef: Constructor<BookEndRelationModel>? = null

	override fun fromJson(reader: JsonReader): BookEndRelationModel {
		var relationBookId: String? = null
		var deepLink: String? = null
		var bookName: String? = null
		var bookStatus: Int? = 0
		var totalPv: String? = null
		var sourceTotalPv: Int? = 0
		var title: String? = null
		var copyWriting: String? = null
		// All bits start set; reading field n clears bit 1 shl n, so any bit still set later marks
		// a parameter that should take its default.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown keys are skipped along with their values; a repeated known key
					// simply overwrites the earlier value.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					// An explicit JSON null for any field throws instead of falling back to the
					// default.
					relationBookId = stringAdapter.fromJson(reader) ?: throw
							Util.unexpectedNull("relationBookId", "relation_book_id", reader)
					mask = mask and 1.inv()
				}
				1 -> {
					deepLink = stringAdapter.fromJson(reader) ?: throw
							Util.unexpectedNull("deepLink", "deep_link", reader)
					mask = mask and 2.inv()
				}
				2 -> {
					bookName = stringAdapter.fromJson(reader) ?: throw
							Util.unexpectedNull("bookName", "book_name", reader)
					mask = mask and 4.inv()
				}
				3 -> {
					bookStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookStatus",
							"book_status", reader)
					mask = mask and 8.inv()
				}
				4 -> {
					totalPv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPv",
							"total_pv", reader)
					mask = mask and 16.inv()
				}
				5 -> {
					sourceTotalPv = intAdapter.fromJson(reader) ?: throw
							Util.unexpectedNull("sourceTotalPv", "source_total_pv", reader)
					mask = mask and 32.inv()
				}
				6 -> {
					title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
							reader)
					mask = mask and 64.inv()
				}
				7 -> {
					copyWriting = stringAdapter.fromJson(reader) ?: throw
							Util.unexpectedNull("copyWriting", "copywriting", reader)
					mask = mask and 128.inv()
				}
			}
		}
		reader.endObject()
		// -256 means bits 0 to 7 are all clear, so every key was present and every cast below
		// holds a real value.
		if (mask == -256) {
			@Suppress("UNCHECKED_CAST")
			return BookEndRelationModel(
					relationBookId = relationBookId as String,
					deepLink = deepLink as String,
					bookName = bookName as String,
					bookStatus = bookStatus as Int,
					totalPv = totalPv as String,
					sourceTotalPv = sourceTotalPv as Int,
					title = title as String,
					copyWriting = copyWriting as String
			)
		}
		// Synthetic constructor taking the eight values, then the mask and a marker. Example: if
		// only book_status is missing, bit 8 stays set, mask is -256 or 8 = -248, and the
		// placeholder 0 gives way to the default 1.
		val localConstructor: Constructor<BookEndRelationModel> = this.constructorRef ?:
				BookEndRelationModel::class.java.getDeclaredConstructor(String::class.java,
				String::class.java, String::class.java, Int::class.javaPrimitiveType,
				String::class.java, Int::class.javaPrimitiveType, String::class.java,
				String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
				this.constructorRef = it
		}
		return localConstructor.newInstance(relationBookId, deepLink, bookName, bookStatus, totalPv,
				sourceTotalPv, title, copyWriting, mask, null)
	}

	override fun toJson(writer: JsonWriter, value: BookEndRelationModel?) {
		if (value == null) {
			// Null is rejected here; callers that need null output must wrap this adapter with
			// nullSafe().
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("relation_book_id")
		stringAdapter.toJson(writer, value.relationBookId)
		writer.name("deep_link")
		stringAdapter.toJson(writer, value.deepLink)
		writer.name("book_name")
		stringAdapter.toJson(writer, value.bookName)
		writer.name("book_status")
		intAdapter.toJson(writer, value.bookStatus)
		writer.name("total_pv")
		stringAdapter.toJson(writer, value.totalPv)
		writer.name("source_total_pv")
		intAdapter.toJson(writer, value.sourceTotalPv)
		writer.name("title")
		stringAdapter.toJson(writer, value.title)
		writer.name("copywriting")
		stringAdapter.toJson(writer, value.copyWriting)
		writer.endObject()
	}

	/**
	 * 42 is only the builder's starting capacity.
	 */
	override fun toString(): String = buildString(42) {
			append("GeneratedJsonAdapter").append('(').append("BookEndRelationModel").append(')') }
}
