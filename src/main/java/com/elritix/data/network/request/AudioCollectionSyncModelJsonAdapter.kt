/*
 * Reads and writes AudioCollectionSyncModel as a JSON object whose only key, "tids", holds a
 * nullable list of integers. fromJson records in mask0 whether "tids" appeared. It then calls the
 * constructor directly, or, if the key was absent, a defaults constructor found by reflection and
 * cached in constructorRef. toJson writes the key back.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AudioCollectionSyncModelJsonAdapter(moshi: Moshi) : JsonAdapter<AudioCollectionSyncModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tids")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            setOf<Annotation>(), "tids")

    @Volatile
    private var constructorRef: Constructor<AudioCollectionSyncModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AudioCollectionSyncModel)"

    override fun fromJson(reader: JsonReader): AudioCollectionSyncModel {
        var tids: List<Int>? = null
        // All bits start set, and reading "tids" clears bit 0 even when its value is JSON null, so
        // an explicit null is kept rather than replaced by the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tids = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared; an empty object {} leaves mask0 at -1 and takes the
        // reflective branch instead.
        return if (mask0 == 0xfffffffe.toInt()) {
            AudioCollectionSyncModel(
                tids
            )
        } else {
            // Concurrent first calls may each look up the constructor, but they find the same one,
            // so whichever write lands is usable.
            val localConstructor : Constructor<AudioCollectionSyncModel> = this.constructorRef ?:
            AudioCollectionSyncModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            val localInstance = localConstructor.newInstance(
                tids,
                mask0,
                null)
            localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value: AudioCollectionSyncModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tids")
        nullableListOfIntAdapter.toJson(writer, value.tids)
        writer.endObject()
    }
}
