/*
 * Converts UpdateBookListModel to and from a JSON object with a "title" string and a "list" array
 * of BookModel. fromJson records in a bit mask which keys appeared. If both did it uses the plain
 * constructor; otherwise it uses the cached reflective constructor that takes the mask, so absent
 * keys fall back to the model's empty defaults. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class UpdateBookListModelJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateBookListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "list")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The element type is built with Types.newParameterizedType because List<BookModel> loses its
     * type argument at runtime; Moshi uses it to pick the BookModel adapter for each element.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BookModel::class.java), emptySet(), "list"
    )

    @Volatile
    private var constructorRef: Constructor<UpdateBookListModel>? = null

    override fun fromJson(reader: JsonReader): UpdateBookListModel {
        reader.beginObject()
        var title: String? = null
        var list: List<BookModel>? = null
        // Bit 1 marks title and bit 2 marks list; reading both gives -1 & ~1 & ~2 = -4, the value
        // checked after endObject.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    list = listOfBookModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown keys are consumed whole, including nested values, so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == -4) {
            UpdateBookListModel(title as String, list as List<BookModel>)
        } else {
            val localConstructor = this.constructorRef
                ?: UpdateBookListModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            // Set bits tell the constructor to use the default. For example, mask -2 (title read,
            // list missing) passes null for list, and the model gets emptyList().
            localConstructor.newInstance(title, list, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UpdateBookListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("list")
        listOfBookModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateBookListModel)"
}
