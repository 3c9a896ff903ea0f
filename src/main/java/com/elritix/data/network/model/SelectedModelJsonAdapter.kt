/*
 * Converts SelectedModel to and from JSON with Moshi. fromJson starts each local at the data class
 * default, matches every key against options, overwrites the local for known keys, skips unknown
 * ones, and then builds the model. toJson writes all fourteen keys in a fixed order. The string,
 * int and nullable ImageModel adapters come from the Moshi passed to the constructor and are
 * shared by all properties of that type.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel

class SelectedModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SelectedModel>() {

    /**
     * selectName returns the index in this list, so reordering or inserting names means
     * renumbering the when branches 0 to 13 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "book_id",
        "desc",
        "title",
        "section_type",
        "cover",
        "width",
        "height",
        "subclass_name",
        "ad_type",
        "ad_link",
        "read_num",
        "like",
        "book_cover"
    )

    /**
     * This one adapter serves all eight String properties, not only type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    /**
     * Serves the five Int properties; the primitive int class is requested because the fields are
     * non-null Kotlin Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "sectionType"
    )

    /**
     * Unlike the other two adapters, a null result from this one is stored as is, because
     * bookCover is nullable.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")

    override fun toString(): String = "GeneratedJsonAdapter(${"SelectedModel"})"

    /**
     * For example, {"title":"A","extra":5} yields title "A", skips extra, and leaves every other
     * field at its default, such as like 29250.
     */
    override fun fromJson(reader: JsonReader): SelectedModel {
        var type: String = ""
        var bookId: String = ""
        var desc: String = ""
        var title: String = ""
        var sectionType: Int = 1
        var cover: String = ""
        var width: Int = 1
        var height: Int = 1
        var subclassName: String = ""
        var adType: String = ""
        var adLink: String = ""
        var readNum: Int = 1
        var like: Int = 29250
        var bookCover: ImageModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null property throws. So "type": null fails,
                // while a missing "type" leaves "".
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> bookId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bookId", "book_id", reader)
                2 -> desc = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("desc", "desc", reader)
                3 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                4 -> sectionType = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sectionType", "section_type", reader)
                5 -> cover = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cover", "cover", reader)
                6 -> width = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("width", "width", reader)
                7 -> height = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)
                8 -> subclassName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                9 -> adType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adType", "ad_type", reader)
                10 -> adLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adLink", "ad_link", reader)
                11 -> readNum = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("readNum", "read_num", reader)
                12 -> like = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("like", "like", reader)
                // A JSON null here simply gives a null bookCover, with no error.
                13 -> bookCover = nullableImageModelAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace; it must follow the loop, or the reader would be left inside
        // the object for its caller.
        reader.endObject()

        // If a key appears twice, the later value wins, because each branch simply reassigns the
        // local.
        return SelectedModel(
            type = type, bookId = bookId, desc = desc, title = title,
            sectionType = sectionType, cover = cover, width = width,
            height = height, subclassName = subclassName, adType = adType,
            adLink = adLink, readNum = readNum, like = like,
            bookCover = bookCover
        )
    }

    override fun toJson(writer: JsonWriter, value: SelectedModel?) {
        // Only a non-null model can be written; nullable values need the nullSafe wrapper named in
        // the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, even when its value equals the default, so the output always
        // carries all fourteen names.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("book_id")
        stringAdapter.toJson(writer, value.bookId)

        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("section_type")
        intAdapter.toJson(writer, value.sectionType)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)

        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)

        writer.name("ad_type")
        stringAdapter.toJson(writer, value.adType)

        writer.name("ad_link")
        stringAdapter.toJson(writer, value.adLink)

        writer.name("read_num")
        intAdapter.toJson(writer, value.readNum)
        writer.name("like")
        intAdapter.toJson(writer, value.like)
        writer.name("book_cover")
        // bookCover is passed through as is, so a null cover is handed to the nullable adapter.
        nullableImageModelAdapter.toJson(writer, value.bookCover)

        // Closes the object opened by beginObject, keeping the writer's nesting balanced.
        writer.endObject()
    }
}
