/*
 * Converts AdsConfigModel to and from a JSON object with the keys update_time and ads. A Long
 * adapter handles update_time and a List<AdConfigItemModel> adapter handles ads; both come from
 * the Moshi instance. fromJson records in a bit mask which keys were present. If both were present
 * it calls the primary constructor; otherwise it looks up a reflective constructor that takes the
 * mask once and caches it. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdsConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsConfigModel>() {
    /**
     * The order of names sets the indices that selectName returns: 0 for update_time, 1 for ads,
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("update_time", "ads")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "updateTime")

    private val listOfAdConfigItemModelAdapter: JsonAdapter<List<AdConfigItemModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AdConfigItemModel::class.java),
            emptySet(), "ads")

    @Volatile
    private var constructorRef: Constructor<AdsConfigModel>? = null

    override fun fromJson(reader: JsonReader): AdsConfigModel {
        var updateTime: Long? = 0L
        var ads: List<AdConfigItemModel>? = null
        // All bits start set. Bit 0 is cleared when update_time is read and bit 1 when ads is
        // read, so a bit still set marks a property left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
                            "update_time", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ads = listOfAdConfigItemModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ads", "ads", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly.
        if (mask0 == -4) {
            return AdsConfigModel(updateTime!!, ads as List<AdConfigItemModel>)
        }
        // Example: JSON holding only update_time leaves mask0 at -1 and not 1 = -2, so the Kotlin
        // default-argument constructor receives -2 and fills ads from its default. The field is
        // volatile so other threads see the cached lookup.
        val localConstructor: Constructor<AdsConfigModel>? = constructorRef
        if (localConstructor == null) {
            val constructorRef =
            AdsConfigModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                                                             List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
            return constructorRef.newInstance(updateTime, ads, mask0, null)
        }
        return localConstructor.newInstance(updateTime, ads, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AdsConfigModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("update_time")
        longAdapter.toJson(writer, value_.updateTime)
        writer.name("ads")
        listOfAdConfigItemModelAdapter.toJson(writer, value_.ads)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdsConfigModel)"
    }
}
