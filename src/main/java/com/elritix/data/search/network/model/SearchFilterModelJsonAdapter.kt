/*
 * Converts SearchFilterModel to and from a JSON object whose four keys each hold a list, handing
 * each list to an element adapter that Moshi supplies when the adapter is built. fromJson walks
 * the object once, matches keys against a fixed Options table and records which keys it has seen
 * in a bit mask. That mask decides between the plain constructor and a default-argument
 * constructor found by reflection and cached across calls. toJson writes all four keys in a fixed
 * order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchFilterModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchFilterModel>() {
    /**
     * Cached reflective constructor, filled the first time it is needed; volatile makes a stored
     * value visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchFilterModel>? = null

    /**
     * Key order fixes the index that selectName returns, so the when branches below depend on it;
     * note that book_filter feeds the sort property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("book_tags", "book_status", "book_filter", "is_vip_book")

    private val listOfTagItemModelAdapter: JsonAdapter<List<TagItemModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TagItemModel::class.java),
            emptySet(), "tags")

    private val listOfStatusItemModelAdapter: JsonAdapter<List<StatusItemModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StatusItemModel::class.java),
            emptySet(), "status")

    private val listOfSortItemModelAdapter: JsonAdapter<List<SortItemModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SortItemModel::class.java),
            emptySet(), "sort")

    private val listOfIsVipBookModelAdapter: JsonAdapter<List<IsVipBookModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IsVipBookModel::class.java),
            emptySet(), "isVipBook")

    override fun fromJson(reader: JsonReader): SearchFilterModel {
        var tags: List<TagItemModel>? = null
        var status: List<StatusItemModel>? = null
        var sort: List<SortItemModel>? = null
        var isVipBook: List<IsVipBookModel>? = null
        // Each property read clears its bit; missing properties fall back to their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key returns -1 without consuming the name, which is why the else branch
            // skips both name and value; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    tags = listOfTagItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tags", "book_tags", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    status = listOfStatusItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    sort = listOfSortItemModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sort", "book_filter", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    isVipBook = listOfIsVipBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isVipBook", "is_vip_book", reader)
                    mask = mask and 8.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 were all cleared, so every property was read and the casts cannot
        // meet null; with only book_tags and book_status present, mask is -1 and ~1 and ~2 = -4,
        // so control goes to the reflective path.
        if (mask == -16) {
            return SearchFilterModel(
                tags as List<TagItemModel>,
                status as List<StatusItemModel>,
                sort as List<SortItemModel>,
                isVipBook as List<IsVipBookModel>
            )
        }
        val localConstructor: Constructor<SearchFilterModel> = constructorRef
            ?: SearchFilterModel::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter, and the bits still set in mask tell the
        // default-argument constructor which arguments to replace.
        return localConstructor.newInstance(tags, status, sort, isVipBook, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchFilterModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, even for empty lists, so the output always carries all four
        // fields.
        writer.beginObject()
        writer.name("book_tags")
        listOfTagItemModelAdapter.toJson(writer, value.tags)

        writer.name("book_status")
        listOfStatusItemModelAdapter.toJson(writer, value.status)

        writer.name("book_filter")
        listOfSortItemModelAdapter.toJson(writer, value.sort)
        writer.name("is_vip_book")
        listOfIsVipBookModelAdapter.toJson(writer, value.isVipBook)
        writer.endObject()
    }

    /**
     * Capacity 39 is the 21 characters of the prefix, 17 of the class name and one parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SearchFilterModel").append(')')
    }
}
