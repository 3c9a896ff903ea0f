/*
 * Reads and writes PlaceholderListModel as a JSON object with one key, "list". fromJson records in
 * the bit mask mask0 whether "list" was read. If it was, it calls the normal constructor;
 * otherwise it calls the Kotlin default-arguments constructor by reflection, so the declared
 * emptyList() default applies. That reflective constructor is looked up once and cached in
 * constructorRef.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaceholderListModelJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceholderListModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("list")

    private val listOfBookNameModelAdapter: JsonAdapter<List<BookNameModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BookNameModel::class.java),
            emptySet(), "list"
        )

    /**
     * Volatile so other threads see the cached constructor; a race between first calls only
     * repeats the lookup of the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PlaceholderListModel>? = null

    override fun fromJson(reader: JsonReader): PlaceholderListModel {
        var list: List<BookNameModel>? = null
        // Starts with every bit set, and clearing bit 0 records that "list" was supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfBookNameModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Once "list" has been read, mask0 is -1 with bit 0 cleared, which equals 0xfffffffe, so
        // the plain constructor receives the value directly.
        return if (mask0 == 0xfffffffe.toInt()) {
            PlaceholderListModel(
                list = list!!
            )
        } else {
            val localConstructor: Constructor<PlaceholderListModel> = this.constructorRef ?:
                PlaceholderListModel::class.java.getDeclaredConstructor(List::class.java,
		Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Here bit 0 of mask0 is still set, which tells the constructor to use the default for
            // list; the final null fills the marker parameter.
            localConstructor.newInstance(
	list,
	mask0,
	null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PlaceholderListModel?) {
        if (value == null) {
            throw NullPointerException(
		"value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfBookNameModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PlaceholderListModel")
        append(')')
    }
}
