/*
 * Converts JSON objects to and from PreferenceBookListModel using Moshi. Each JSON key is matched
 * against a fixed options list, and its index picks the branch in fromJson. The value is then
 * decoded by a per-type adapter built once from the Moshi instance passed in. While reading, a
 * bitmask records which of the six properties appeared. A complete object goes straight to the
 * public constructor, while a partial one goes through a reflective constructor that is looked up
 * once and cached in constructorRef. toJson writes the same six keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class PreferenceBookListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceBookListModel>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is book_list, and so on up
     * to 5 for current_class.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_list", "free_book",
        "activity", "like_book_page", "other_book_page", "current_class")
    /**
     * The JSON key book_list fills the property list; the string argument names that property for
     * Moshi's error messages.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "list")
    private val listOfFreeBookModelAdapter: JsonAdapter<List<FreeBookModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, FreeBookModel::class.java), emptySet(), "freeList")
    private val listOfActAllModelAdapter: JsonAdapter<List<ActAllModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, ActAllModel::class.java), emptySet(), "acts")
    /**
     * A single primitive Int adapter serves both like_book_page and other_book_page.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "likeBookPage")
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "currentClass")

    override fun toString(): String = StringBuilder(45).apply {
        append("GeneratedJsonAdapter(").append("PreferenceBookListModel").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): PreferenceBookListModel {
        var bookList: List<BookModel>? = null
        var freeList: List<FreeBookModel>? = null
        var acts: List<ActAllModel>? = null
        // The page counts start at 0 rather than null so that the reflective constructor still
        // gets a usable int argument when the key is absent.
        var likeBookPage: Int? = 0
        var otherBookPage: Int? = 0
        var currentClass: List<Int>? = null
        // A cleared bit marks a property that was read from the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped along with their value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with an error naming both the property and
                    // the JSON key, instead of being stored.
                    bookList =
                        listOfBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "list",
                            "book_list", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    freeList =
                        listOfFreeBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "freeList",
                            "free_book", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    acts =
                        listOfActAllModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "acts",
                            "activity", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    likeBookPage =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "likeBookPage",
                            "like_book_page", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    otherBookPage =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "otherBookPage",
                            "other_book_page", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    currentClass =
                        listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "currentClass",
                            "current_class", reader)
                    mask = mask and 32.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, meaning all six keys were present. If
        // current_class is missing, for example, bit 32 stays set, the mask is -32, and the else
        // branch runs.
        return if (mask == -64) {
            PreferenceBookListModel(bookList!!, freeList!!, acts!!, likeBookPage!!, otherBookPage!!,
                currentClass!!)
        } else {
            // The volatile cache is read once; if two threads race, both look up the constructor
            // and either result is stored.
            val localConstructorRef:
                Constructor<PreferenceBookListModel>? = this.constructorRef
            val constructorRef = localConstructorRef ?:
            PreferenceBookListModel::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask's set bits tell this constructor which arguments to replace with the
            // declared defaults, so the null and 0 placeholders for absent keys are not kept; the
            // trailing null fills the marker parameter.
            constructorRef.newInstance(bookList, freeList, acts, likeBookPage, otherBookPage, currentClass,
                mask, null)
        }
    }

    @Volatile
    private var constructorRef: Constructor<PreferenceBookListModel>? = null
    override fun toJson(writer: JsonWriter,
        value_: PreferenceBookListModel?) {
        // A null model cannot be written; callers must use nullSafe() to emit JSON null.
        @Suppress("NAME_SHADOWING")
        val value_ = (value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."))
        writer.beginObject()
        writer.name("book_list")
        listOfBookModelAdapter.toJson(writer, value_.list)
        writer.name("free_book")
        listOfFreeBookModelAdapter.toJson(writer, value_.freeList)
        writer.name("activity")
        listOfActAllModelAdapter.toJson(writer, value_.acts)
        writer.name("like_book_page")
        intAdapter.toJson(writer, value_.likeBookPage)
        writer.name("other_book_page")
        intAdapter.toJson(writer, value_.otherBookPage)
        writer.name("current_class")
        listOfIntAdapter.toJson(writer, value_.currentClass)
        writer.endObject()
    }
}
