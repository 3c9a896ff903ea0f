/*
 * Reads and writes SameAuthorBooksModel as a JSON object with the keys "author", "books",
 * "books_total" and "app_link", each value handled by an adapter from the given Moshi instance.
 * fromJson tracks in mask0 which of the three defaulted fields arrived. When all three did, it
 * calls the normal constructor; otherwise it calls the Kotlin default-arguments constructor, found
 * by reflection once and cached in constructorRef. "author" is required on both paths, and any key
 * present with a JSON null value raises an error.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SameAuthorBooksModelJsonAdapter(moshi: Moshi) : JsonAdapter<SameAuthorBooksModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("author", "books", "books_total", "app_link")

    private val authorModelAdapter: JsonAdapter<AuthorModel> = moshi.adapter(
        AuthorModel::class.java, emptySet(), "author"
    )

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "books")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "total"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "link"
    )

    /**
     * The cached constructor is shared across calls and threads; volatile publishes it, and
     * concurrent first calls just look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<SameAuthorBooksModel>? = null

    override fun fromJson(reader: JsonReader): SameAuthorBooksModel {
        var author: AuthorModel? = null
        var books: List<BookModel>? = null
        // Starts at 0 rather than null, but a missing "books_total" still leaves its mask bit set,
        // so the constructor ignores this value and uses its default.
        var total: Int? = 0
        var link: String? = null
        // Bits 1, 2 and 3 stand for books, total and link; author has no bit because it has no
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> author = authorModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)
                1 -> {
                    books = listOfBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    total = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "books_total", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    link = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("link", "app_link", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared, so it matches only when all three
        // defaulted keys were read. For example, a missing "app_link" leaves bit 3 set, giving
        // 0xfffffff9 and the reflective path.
        return if (mask0 == 0xfffffff1.toInt()) {
            if (author == null) {
                throw Util.missingProperty("author", "author", reader)
            }
            SameAuthorBooksModel(
                author = author,
                books = books!!,
                total = total!!,
                link = link!!
            )
        } else {
            // The parameter types mirror the four properties in order, followed by the Int mask
            // and the marker type.
            val localConstructor: Constructor<SameAuthorBooksModel> = this.constructorRef ?:
            SameAuthorBooksModel::class.java.getDeclaredConstructor(AuthorModel::class.java,
		List::class.java, Int::class.javaPrimitiveType, String::class.java,
		Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
	        this.constructorRef = it
	    }
            // Fields that were not read are passed as null or 0 and replaced by their defaults,
            // because their bits remain set in mask0.
            localConstructor.newInstance(
	author ?: throw Util.missingProperty("author", "author", reader),
	books,
	total,
	link,
	mask0,
	null)
        }
    }

    /**
     * Keys are written in a fixed order whatever order they were read in, and a null model is
     * rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SameAuthorBooksModel?) {
        if (value == null) {
            throw NullPointerException(
		"value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author")
        authorModelAdapter.toJson(writer, value.author)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value.books)
        writer.name("books_total")
        intAdapter.toJson(writer, value.total)
        writer.name("app_link")
        stringAdapter.toJson(writer, value.link)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SameAuthorBooksModel")
        append(')')
    }
}
