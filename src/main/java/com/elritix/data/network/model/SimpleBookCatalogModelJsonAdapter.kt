/*
 * Converts SimpleBookCatalogModel to and from JSON with the keys data and total. While reading, a
 * bit mask records which keys were seen. If both were seen, the adapter calls the primary
 * constructor. Otherwise it calls Kotlin's synthetic default-arguments constructor through
 * reflection, so missing values become emptyList or 0. That constructor is looked up on first need
 * and kept in a volatile field.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimpleBookCatalogModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SimpleBookCatalogModel>() {
    /**
     * Filled on the first read that misses a key. Volatile makes the stored constructor visible to
     * later reads on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<SimpleBookCatalogModel>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")
    private val listOfSimpleChapterModelAdapter: JsonAdapter<List<SimpleChapterModel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            SimpleChapterModel::class.java), emptySet(), "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")
    override fun toString(): String = "GeneratedJsonAdapter(SimpleBookCatalogModel)"
    override fun fromJson(reader: JsonReader): SimpleBookCatalogModel {
        var data_: List<SimpleChapterModel>? = null
        // total starts at 0 so that it is never null when passed to newInstance as an int. data_
        // may stay null because its mask bit tells the constructor to ignore it.
        var total: Int? = 0
        // Starts with every bit set. Reading data clears bit 0 and reading total clears bit 1, so
        // a bit still set means "use the default".
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    data_ = this.listOfSimpleChapterModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    total = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total", reader)
                    _mask0 = _mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing both keys leaves exactly 0xfffffffc. For example, {"total":5} clears only bit 1,
        // giving 0xfffffffd, so data is defaulted to emptyList and total is 5.
        return if (_mask0 == 0xfffffffc.toInt()) {
            SimpleBookCatalogModel(
                    data = data_!!,
                    total = total!!)
        } else {
            val defaultConstructorMarker: Any? = null
            // The synthetic constructor fills in defaults for the fields flagged in the mask
            val localConstructor: Constructor<SimpleBookCatalogModel> = this.constructorRef
                    ?: SimpleBookCatalogModel::class.java.getDeclaredConstructor(List::class.java, Integer.TYPE,
                            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    data_,
                    total,
                    _mask0,
                    defaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SimpleBookCatalogModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.listOfSimpleChapterModelAdapter.toJson(writer, value_.data)
        writer.name("total")
        this.intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
