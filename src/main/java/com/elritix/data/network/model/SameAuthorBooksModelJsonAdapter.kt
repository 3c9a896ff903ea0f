/*
 * Converts a SameAuthorBooksModel to and from a JSON object with the keys author, books,
 * books_total and app_link. Each value is handled by a child adapter from Moshi, and a bit mask
 * records which of books, books_total and app_link were read. When all three are present, the
 * primary constructor is called directly. Otherwise a default-argument constructor is looked up
 * once, cached and given the mask. An author is required on both paths.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class SameAuthorBooksModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SameAuthorBooksModel>() {

    /**
     * selectName returns the position of the matched key in this list, so the branch numbers 0 to
     * 3 in fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author",
        "books",
        "books_total",
        "app_link"
    )

    private val authorModelAdapter: JsonAdapter<AuthorModel> =
        moshi.adapter(AuthorModel::class.java, emptySet(), "author")

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BookModel::class.java
            ),
            emptySet(),
            "books"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "total")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "link")

    @Volatile
    private var constructorRef: Constructor<SameAuthorBooksModel>? = null

    override fun fromJson(reader: JsonReader): SameAuthorBooksModel {

        var author: AuthorModel? = null
        var books: List<BookModel>? = null
        var total: Int? = 0
        var link: String? = null

        // A set bit means that parameter takes its default; reading books, books_total or app_link
        // clears bit 2, 4 or 8.
        var mask: Int = -1

        reader.apply {
            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // Author clears no mask bit, so its presence is checked separately after
                        // the loop.
                        author = authorModelAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("author", "author", this)
                    }
                    1 -> {
                        books = listOfBookModelAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("books", "books", this)
                        mask = mask and 2.inv()
                    }
                    2 -> {
                        total = intAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("total", "books_total", this)
                        mask = mask and 4.inv()
                    }
                    3 -> {
                        link = stringAdapter.fromJson(this)
                            ?: throw Util.unexpectedNull("link",  "app_link", this)
                        mask = mask and 8.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }

            endObject()
        }

        // -1 with bits 2, 4 and 8 cleared is -15: all three other fields were read, so the casts
        // and non-null assertions hold.
        if (mask == -15) {
            return if(author != null){
                SameAuthorBooksModel(author!!, books as List<BookModel>, total!!, link as String)
            } else {
                throw Util.missingProperty(
                    "author",
                    "author",
                    reader
                )
            }
        }

        // The synthetic constructor takes the four fields, then the mask and a marker; parameters
        // whose bit is still set get their defaults, so the placeholder locals passed for them are
        // ignored.
        return (this.constructorRef ?: SameAuthorBooksModel::class.java.getDeclaredConstructor(
                AuthorModel::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .apply {
                    this@SameAuthorBooksModelJsonAdapter.constructorRef = this
                }
        ).run {
            // An object without author fails here even if every other key was present.
            if(author != null){
                newInstance(
                    author, books, total, link,
                    mask, null
                )
            } else {
                throw Util.missingProperty(
                    "author",
                    "author",
                    reader
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: SameAuthorBooksModel?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("author")
            authorModelAdapter.toJson(this, value_.author)
            name("books")
            listOfBookModelAdapter.toJson(this, value_.books)
            name("books_total")
            intAdapter.toJson(this, value_.total)
            name("app_link")
            stringAdapter.toJson(this, value_.link)
            endObject()
        }
    }

    /**
     * 42 is the exact output length: 21 characters of prefix, 20 of name, one parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SameAuthorBooksModel")
            .append(')')
    }
}
