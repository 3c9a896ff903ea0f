/*
 * Converts between DiscoverChannelListModel and a JSON object with a single list key, and hands
 * the elements to a Moshi list adapter for DiscoverChannelModel. A one-bit mask tells fromJson
 * whether that key appeared, and this decides between the primary constructor and the cached
 * defaults constructor. toJson always writes the list key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscoverChannelListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscoverChannelListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")
    private val listOfDiscoverChannelModelAdapter:
            JsonAdapter<List<DiscoverChannelModel>> =
        moshi.adapter(Types.newParameterizedType(List::
            class.java, DiscoverChannelModel::class.java),
            emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<DiscoverChannelListModel>? = null

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("DiscoverChannelListModel")
            append(')') }

    override fun fromJson(reader: JsonReader): DiscoverChannelListModel {
        var list: List<DiscoverChannelModel>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null list throws instead of becoming the empty default.
                    list = listOfDiscoverChannelModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 1 cleared, meaning the list key was read and list is non-null.
        return if (mask0 == -2) {
            DiscoverChannelListModel(
                list = list as List<DiscoverChannelModel>)
        } else {
            val constructorRef = constructorRef ?:
                DiscoverChannelListModel::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, Util
                    .DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it}
            // When the key is missing, list is null and mask0 stays -1. The defaults constructor
            // then ignores the null and supplies listOf().
            constructorRef.newInstance(
                list,
                mask0,
                /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DiscoverChannelListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Serialization has no optional keys, so even an empty list is written as an empty array.
        writer.beginObject()
        writer.name("list")
        listOfDiscoverChannelModelAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
