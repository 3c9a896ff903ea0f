/*
 * Converts between a JSON object and CloudBookShelfFolderModel with Moshi, handing each of the
 * keys tid, name, order, top and items to a per-type adapter fetched once at construction.
 * fromJson records in a bit mask which keys were seen. It then calls the primary constructor, or
 * the reflective default-argument constructor cached in constructorRef when some keys are absent.
 * toJson writes all five keys back under the same JSON names.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CloudBookShelfFolderModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBookShelfFolderModel>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "name", "order", "top", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tid")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "order")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "top")

    private val listOfCloudBookShelfModelAdapter: JsonAdapter<List<CloudBookShelfModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CloudBookShelfModel::class.java), emptySet(), "books")

    @Volatile
    private var constructorRef: Constructor<CloudBookShelfFolderModel>? = null

    override fun fromJson(reader: JsonReader): CloudBookShelfFolderModel {
        var tId: String? = null
        var folderName: String? = null
        var order: Float = 0f
        var top: Int = 0
        var books: List<CloudBookShelfModel>? = null
        // One bit per property; a bit is cleared once that property has been read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull, naming both
                    // property and JSON key; a repeated key overwrites the earlier value and its
                    // bit stays cleared.
                    tId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid", "tid", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    folderName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("folderName", "name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    order =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    books = listOfCloudBookShelfModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books", "items", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Keys outside options come back as -1 and are skipped together with their
                    // values, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With all five low bits cleared, mask0 is -1 and not 0x1F, which is -32; if only items is
        // absent it stays -16, with bit 0x10 still set.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == -32) {
            // Every property was read, so the primary constructor is called directly
            CloudBookShelfFolderModel(tId as String, folderName as String, order, top, books as List<CloudBookShelfModel>)
        } else {
            // Missing properties are filled in with their defaults by the synthetic constructor
            val localConstructor: Constructor<CloudBookShelfFolderModel> = constructorRef
                ?: CloudBookShelfFolderModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // The set bits in mask0 tell the synthetic constructor which parameters to replace
            // with defaults, so placeholder locals such as a null tId or order 0f are ignored
            // there; the trailing null fills the marker parameter.
            localConstructor.newInstance(tId, folderName, order, top, books, mask0, null)
        }
    }


    override fun toJson(writer: JsonWriter, value_: CloudBookShelfFolderModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in a fixed order under the same names fromJson matches, so this output
        // parses back through fromJson.
        writer.beginObject()
        writer.name("tid")
        stringAdapter.toJson(writer, value_.tid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.folderName)
        writer.name("order")
        floatAdapter.toJson(writer, value_.order)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.name("items")
        listOfCloudBookShelfModelAdapter.toJson(writer, value_.books)
        writer.endObject()
    }

    /**
     * 47 is the exact length of the resulting text
     * GeneratedJsonAdapter(CloudBookShelfFolderModel).
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CloudBookShelfFolderModel").append(')')
    }
}
