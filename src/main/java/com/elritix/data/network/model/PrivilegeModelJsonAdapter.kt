/*
 * Reads and writes PrivilegeModel as a JSON object with keys image_url, name and intro, all
 * through one shared String delegate. fromJson clears one mask bit for each key it reads. If all
 * three keys are present it calls the constructor directly; otherwise a cached reflected
 * constructor gets the mask so missing fields fall back to their empty-string defaults. toJson
 * always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrivilegeModelJsonAdapter(moshi: Moshi) : JsonAdapter<PrivilegeModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("image_url", "name", "intro")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    @Volatile
    private var constructorRef: Constructor<PrivilegeModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(PrivilegeModel)"
    }

    override fun fromJson(reader: JsonReader): PrivilegeModel {
        var imageUrl: String? = null
        var name: String? = null
        var intro: String? = null
        // If the JSON holds only name, bit 1 is cleared and the mask is 0xfffffffd; that is not
        // 0xfffffff8, so image_url and intro take their empty-string defaults through reflection.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are skipped, so extra fields in the object do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here, or for name or intro, throws instead of falling back to
                    // the empty-string default.
                    imageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    intro = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("intro", "intro", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        if (mask0 == 0xfffffff8.toInt()) {
            return PrivilegeModel(
                imageUrl = imageUrl!!,
                name = name!!,
                intro = intro!!
            )
        } else {
            val localConstructor: Constructor<PrivilegeModel> =
                this.constructorRef ?: PrivilegeModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // imageUrl, name or intro may still be null here; the constructor replaces each one
            // whose mask bit is set with its default.
            return localConstructor.newInstance(imageUrl, name, intro, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PrivilegeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.endObject()
    }
}
