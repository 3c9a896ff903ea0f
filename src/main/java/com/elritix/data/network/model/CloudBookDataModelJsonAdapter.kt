/*
 * Converts CloudBookDataModel to and from JSON with the keys is_first_pull and list, and hands the
 * list to a Moshi adapter built for List<CloudBookModel>. fromJson clears bit 0 or 1 of a mask as
 * it reads each key. It uses the direct constructor only when both keys were present; otherwise
 * the cached defaults constructor fills in the missing values. toJson writes both keys every time.
 */
package com.elritix.data.network.model

import cloud.CloudBookModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class CloudBookDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBookDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_first_pull", "list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "isFirstPull")

    /**
     * Types.newParameterizedType keeps the element type, so each element is read and written
     * through whichever adapter Moshi supplies for CloudBookModel.
     */
    private val listOfCloudBookModelAdapter: JsonAdapter<List<CloudBookModel>> =
        moshi.adapter<List<CloudBookModel>>(Types.newParameterizedType(List::class.java,
        CloudBookModel::class.java), emptySet(), "books")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CloudBookDataModel").append(')') }

    override fun fromJson(reader: JsonReader): CloudBookDataModel {
        var _flag_0 = -1
        var isFirstPull: Boolean? = false
        // If list is absent this null reaches the defaults constructor with bit 1 set, so the
        // declared empty-list default is used instead.
        var books: List<CloudBookModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // is_first_pull
                    isFirstPull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFirstPull",
                            "is_first_pull", reader)
                    _flag_0 = _flag_0 and 0xfffffffe.toInt()
                }
                // A JSON null for list throws instead of falling back to the empty default.
                1 -> {
                    // list
                    books = listOfCloudBookModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books",
                            "list", reader)
                    _flag_0 = _flag_0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 were both cleared. Example: {"list":[]} clears only bit 1,
        // giving 0xfffffffd, so isFirstPull gets its false default through the reflective path.
        if (_flag_0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CloudBookDataModel(isFirstPull!!, books!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CloudBookDataModel> = this.constructorRef ?: CloudBookDataModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(isFirstPull, books, _flag_0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CloudBookDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_first_pull")
        booleanAdapter.toJson(writer, value.isFirstPull)
        writer.name("list")
        listOfCloudBookModelAdapter.toJson(writer, value.books)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<CloudBookDataModel>? = null
}
