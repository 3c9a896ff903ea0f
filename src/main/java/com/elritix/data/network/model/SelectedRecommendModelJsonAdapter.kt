/*
 * Converts SelectedRecommendModel to and from JSON with Moshi's streaming reader and writer.
 * fromJson reads each known key through a delegate adapter and clears that property's bit in a
 * mask. If all four keys were seen, it calls the primary constructor directly. Otherwise it calls
 * the defaults constructor through reflection, so absent properties take their Kotlin defaults;
 * that constructor is looked up once and kept in constructorRef. toJson writes all four properties
 * in a fixed order, storing recommends under the key "recs" that fromJson reads back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SelectedRecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<SelectedRecommendModel>() {
    /**
     * The position of each name here is the index that selectName returns: 0 type, 1 name, 2
     * books, 3 recs; a name not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "books", "recs")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")
    private val listOfSelectedModelAdapter: JsonAdapter<List<SelectedModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, SelectedModel::class.java), kotlin.collections.emptySet(), "books")
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java), kotlin.collections.emptySet(), "recommends")
    /**
     * Threads that race on the first defaults-path read may each perform the lookup and store it;
     * the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<SelectedRecommendModel>? = null

    override fun fromJson(reader: JsonReader): SelectedRecommendModel {
        var type: Int? = 0
        var name: String? = null
        var books: List<SelectedModel>? = null
        var recommends: List<BookModel>? = null
        // Each property that was read clears its bit; set bits select constructor defaults.
        var mask0 = -1
        reader.beginObject()
        // A repeated key overwrites the earlier value; an empty object leaves the mask at -1, so
        // every property takes its default.
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default;
                    // only an absent key selects the default.
                    type = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    books = listOfSelectedModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    recommends = listOfBookModelAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("recommends", "recs", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with the low four bits cleared is -16, meaning every key was read. If name is
        // missing, mask0 ends as -1 & ~1 & ~4 & ~8 = -14, which leaves bit 2 set, so the
        // constructor fills in name.
        if (mask0 == -16) {
            return SelectedRecommendModel(
                    type = type as Int,
                    name = name as String,
                    books = books as List<SelectedModel>,
                    recommends = recommends as List<BookModel>
            )
        } else {
            // Matches the defaults constructor that Kotlin emits: the four properties, then the
            // int mask and the marker, which is passed as null below.
            val localConstructor: Constructor<SelectedRecommendModel> = this.constructorRef
                    ?: SelectedRecommendModel::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType, String::class.java, List::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(type, name, books, recommends, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SelectedRecommendModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("books")
        listOfSelectedModelAdapter.toJson(writer, value_.books)
        writer.name("recs")
        listOfBookModelAdapter.toJson(writer, value_.recommends)
        writer.endObject()
    }

    /**
     * 44 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 22 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SelectedRecommendModel").append(')')
    }
}
