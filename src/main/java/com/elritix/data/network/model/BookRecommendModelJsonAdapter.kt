/*
 * Converts BookRecommendModel to and from JSON with Moshi, mapping snake_case keys to the five
 * properties. fromJson accepts keys in any order and records in a bit mask which ones appeared. It
 * then picks either the plain constructor or Kotlin's default-filling constructor. toJson always
 * writes all five keys in a fixed order. The delegate adapters and the cached constructor are
 * created once per adapter and shared by every call.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BookRecommendModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BookRecommendModel>() {
    /**
     * Key order here is fixed: selectName returns the index into this list, so the when branches
     * below must use the same positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list",
            "dedicated_book_title", "freelimit_book_title", "ads_freelimit_book_title",
            "ordinary_book_title")

    /**
     * Holds the default-filling constructor, found on first use and then reused; volatile so that
     * other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<BookRecommendModel>? = null

    private val listOfBookRecommendItemModelAdapter:
            JsonAdapter<List<BookRecommendItemModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BookRecommendItemModel::class.java), emptySet(),
            "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dedicatedBookTitle")

    override fun fromJson(reader: JsonReader): BookRecommendModel {
        // Starts with every bit set, and each key read clears its bit, so a bit still set marks a
        // property missing from the JSON.
        var mask0 = -1

        var list: List<BookRecommendItemModel>? = null

        var dedicatedBookTitle: String? = null

        var freelimitBookTitle: String? = null

        var adsFreelimitBookTitle: String? = null

        var ordinaryBookTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a present key throws instead of falling back to the default,
                    // and a repeated key overwrites the earlier value.
                    list = listOfBookRecommendItemModelAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    dedicatedBookTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("dedicatedBookTitle", "dedicated_book_title", reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                2 -> {
                    freelimitBookTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("freelimitBookTitle", "freelimit_book_title", reader)
                    mask0 = mask0 and 0x0004.inv()
                }
                3 -> {
                    adsFreelimitBookTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("adsFreelimitBookTitle", "ads_freelimit_book_title", reader)
                    mask0 = mask0 and 0x0008.inv()
                }
                4 -> {
                    ordinaryBookTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("ordinaryBookTitle", "ordinary_book_title", reader)
                    mask0 = mask0 and 0x0010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, which means all five keys were seen, so
        // the primary constructor gets every value.
        return if (mask0 == 0xffffffe0.toInt()) {
            BookRecommendModel(
                    list!!,
                    dedicatedBookTitle!!,
                    freelimitBookTitle!!,
                    adsFreelimitBookTitle!!,
                    ordinaryBookTitle!!
            )
        } else {
            // Some keys were missing, so the synthetic constructor takes the five values, the mask
            // and a marker, and uses defaults where a mask bit is set. Example: if only "list" is
            // present, mask0 = 0xfffffffe, so all four titles become empty strings and their null
            // locals are ignored.
            val localConstructor: Constructor<BookRecommendModel> = this.constructorRef ?:
            BookRecommendModel::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    list,
                    dedicatedBookTitle,
                    freelimitBookTitle,
                    adsFreelimitBookTitle,
                    ordinaryBookTitle,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes every property even when it holds its default; a null model throws unless the adapter
     * is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: BookRecommendModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listOfBookRecommendItemModelAdapter.toJson(writer, value.list)

        writer.name("dedicated_book_title")
        stringAdapter.toJson(writer, value.dedicatedBookTitle)

        writer.name("freelimit_book_title")
        stringAdapter.toJson(writer, value.freelimitBookTitle)

        writer.name("ads_freelimit_book_title")
        stringAdapter.toJson(writer, value.adsFreelimitBookTitle)

        writer.name("ordinary_book_title")
        stringAdapter.toJson(writer, value.ordinaryBookTitle)

        writer.endObject()
    }

    /**
     * The capacity of 40 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("BookRecommendModel").append(')')
        }
}
