/*
 * Converts SearchHotBookModel to and from a JSON object keyed pos_id, title and books, using an
 * Int, a String and a list adapter from Moshi. fromJson reads the keys in any order and tracks the
 * ones it has seen in a bit mask. When all three appear it calls the constructor directly;
 * otherwise it uses a cached default-argument constructor so absent keys take their declared
 * defaults. toJson always writes the three keys in that fixed order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchHotBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchHotBookModel>() {
    @Volatile
    private var constructorRef: Constructor<SearchHotBookModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "pos_id",
        "title",
        "books"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "posId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * MutableList::class.java is java.util.List at runtime, so this asks Moshi for the same List
     * type that a List::class.java lookup would.
     */
    private val listOfSearchBookModelAdapter: JsonAdapter<List<SearchBookModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SearchBookModel::class.java
            ),
            emptySet(),
            "books"
        )

    override fun fromJson(reader: JsonReader): SearchHotBookModel {
        // posId starts at 0 because a primitive needs a value; when pos_id is absent, bit 0 stays
        // set and the constructor uses its own default of 0 instead.
        var posId: Int = 0
        var title: String? = null
        var books: List<SearchBookModel>? = null
        // Each property read clears its bit; missing properties fall back to their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    posId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "posId", "pos_id", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    books = this.listOfSearchBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("books", "books", reader)
                    mask = mask and 4.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0, 1 and 2 were cleared; for input holding only title, mask is -1 and ~2 =
        // -3, so the reflective path runs and posId and books take their defaults, 0 and an empty
        // list.
        if (mask == -8) {
            return SearchHotBookModel(
                posId = posId,
                title = title as String,
                books = books as List<SearchBookModel>
            )
        }
        val localConstructor: Constructor<SearchHotBookModel> = this.constructorRef
            ?: SearchHotBookModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The null fills the marker parameter; title and books can be null here only when their
        // bits are still set.
        return localConstructor.newInstance(posId, title, books, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchHotBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pos_id")
        this.intAdapter.toJson(writer, value.posId)
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("books")
        this.listOfSearchBookModelAdapter.toJson(writer, value.books)
        writer.endObject()
    }

    /**
     * 40 is 21 prefix characters, 18 for SearchHotBookModel and one parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SearchHotBookModel").append(')')
    }
}
