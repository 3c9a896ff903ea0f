/*
 * Converts AdsConfigsModel to and from a JSON object whose update_time holds a Long and whose list
 * holds an object mapping string keys to AdConfigModel values. Each part is handled by an adapter
 * taken from the Moshi instance. fromJson records in a bit mask which of the two keys were
 * present. It calls the primary constructor when both were, and otherwise a cached reflective
 * default-argument constructor. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdsConfigsModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsConfigsModel>() {
    /**
     * Index 0 is update_time and index 1 is the JSON key list, which fills the ads property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("update_time", "list")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "updateTime")

    private val mutableMapOfStringAdConfigModelAdapter: JsonAdapter<Map<String, AdConfigModel>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            AdConfigModel::class.java), emptySet(), "ads")

    @Volatile
    private var constructorRef: Constructor<AdsConfigsModel>? = null

    override fun fromJson(reader: JsonReader): AdsConfigsModel {
        var updateTime: Long? = 0L
        var ads: Map<String, AdConfigModel>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
                            "update_time", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null here throws rather than falling back to the empty LinkedHashMap
                    // default; only a missing list key gets that default.
                    ads = mutableMapOfStringAdConfigModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads",
                            "list", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly.
        if (mask0 == -4) {
            return AdsConfigsModel(updateTime!!, ads as MutableMap<String, AdConfigModel>)
        }
        // Example: an object with only list gives mask0 = -1 and not 2 = -3, so updateTime takes
        // its declared default 0 through the mask constructor, and the placeholder 0L passed for
        // it is not used.
        val localConstructor: Constructor<AdsConfigsModel>? = constructorRef
        if (localConstructor == null) {
            val constructorRef =
            AdsConfigsModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                                                              Map::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            // This assigns the volatile field, not the local of the same name, so later calls
            // reuse the lookup.
            this.constructorRef = constructorRef
            return constructorRef.newInstance(updateTime, ads, mask0, null)
        }
        return localConstructor.newInstance(updateTime, ads, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AdsConfigsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("update_time")
        longAdapter.toJson(writer, value_.updateTime)
        writer.name("list")
        mutableMapOfStringAdConfigModelAdapter.toJson(writer, value_.ads)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdsConfigsModel)"
    }
}
