/*
 * Converts PreferenceModel to and from a JSON object whose only known key is list. It uses a Moshi
 * adapter for a List of BookLabelModel, built from a parameterized type. fromJson skips other
 * keys, throws on a JSON null for list, and clears bit 0 of a mask once list is read. A fully
 * cleared mask leads to the plain constructor. Otherwise a cached reflected constructor receives
 * the mask, so the property falls back to its default.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class PreferenceModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Built once per adapter instance from the Moshi passed to the constructor; each element is
     * read and written by the adapter that Moshi supplies for BookLabelModel.
     */
    private val listOfBookLabelModelAdapter: JsonAdapter<List<BookLabelModel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        BookLabelModel::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<PreferenceModel>? = null

    override fun fromJson(reader: JsonReader): PreferenceModel {
        var list: List<BookLabelModel>? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfBookLabelModelAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // After list is read the mask is 0xFFFFFFFE; for the input {} it stays -1, and the
        // reflected constructor falls back to the empty list.
        return if (mask == 0xfffffffe.toInt()) {
            PreferenceModel(
                list = list!!
            )
        } else {
            val localConstructor: Constructor<PreferenceModel> = this.constructorRef ?:
            PreferenceModel::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                list,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreferenceModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listOfBookLabelModelAdapter.toJson(writer, value_.list)

        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PreferenceModel").append(')')
    }
}
