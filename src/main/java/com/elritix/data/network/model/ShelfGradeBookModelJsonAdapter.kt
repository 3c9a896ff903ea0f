/*
 * Parses and writes ShelfGradeBookModel as a JSON object keyed by snake_case names. fromJson
 * matches each key by its index in options and stores the value in a nullable local. It builds the
 * model only after the object ends, so keys may come in any order. All seven fields are required:
 * a JSON null fails at once, and a key never seen fails at construction. toJson writes all seven
 * keys in declaration order, reusing the three type adapters that fromJson uses.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel

class ShelfGradeBookModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<com.elritix.data.network.model.ShelfGradeBookModel>() {
    /**
     * Index order here must match the when branches in fromJson. Reordering the names would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "book_name",
            "section_id", "book_cover", "badge_text", "badge_color", "group_id")
    /**
     * bookId, sectionId and groupId all go through this one adapter, and the string fields
     * likewise share stringAdapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
            "bookId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "bookName")
    private val imageModelAdapter: JsonAdapter<ImageModel> = moshi.adapter(ImageModel::class.java,
            setOf(), "bookCover")
    override fun fromJson(reader: JsonReader): com.elritix.data.network.model.ShelfGradeBookModel {
        var bookId: Int? = null
        var bookName: String? = null
        var sectionId: Int? = null
        var bookCover: ImageModel? = null
        var badgeText: String? = null
        var badgeColor: String? = null
        var groupId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins. A null
                // value throws from Util.unexpectedNull, naming both the property and the JSON
                // key.
                0 -> bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                        "book_id", reader)
                1 -> bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookName",
                        "book_name", reader)
                2 -> sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId",
                        "section_id", reader)
                3 -> bookCover = imageModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookCover",
                        "book_cover", reader)
                4 -> badgeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeText",
                        "badge_text", reader)
                5 -> badgeColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badgeColor",
                        "badge_color", reader)
                6 -> groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
                        "group_id", reader)
                -1 -> {
                    // Unknown keys are skipped along with their value, so extra fields in the
                    // object do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after the whole object is consumed. For example, an
        // object without "group_id" throws via Util.missingProperty for groupId.
        return com.elritix.data.network.model.ShelfGradeBookModel(
            bookId = bookId ?: throw Util.missingProperty("bookId", "book_id", reader),
            bookName = bookName ?: throw Util.missingProperty("bookName", "book_name", reader),
            sectionId = sectionId ?: throw Util.missingProperty("sectionId", "section_id", reader),
            bookCover = bookCover ?: throw Util.missingProperty("bookCover", "book_cover", reader),
            badgeText = badgeText ?: throw Util.missingProperty("badgeText", "badge_text", reader),
            badgeColor = badgeColor ?: throw Util.missingProperty("badgeColor", "badge_color",
                    reader),
            groupId = groupId ?: throw Util.missingProperty("groupId", "group_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: com.elritix.data.network.model.ShelfGradeBookModel?) {
        // Null is refused rather than written as JSON null. Callers that need nulls wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("book_cover")
        imageModelAdapter.toJson(writer, value.bookCover)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("badge_color")
        stringAdapter.toJson(writer, value.badgeColor)
        writer.name("group_id")
        intAdapter.toJson(writer, value.groupId)
        writer.endObject()
    }

    /**
     * 41 is only an initial capacity for the builder.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ShelfGradeBookModel").append(')')
        }
}
