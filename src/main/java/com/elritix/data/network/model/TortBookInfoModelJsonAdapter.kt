/*
 * Converts TortBookInfoModel to and from a JSON object with four string keys: title, intro, type
 * and url. fromJson reads the keys in any order through one shared string adapter and records in a
 * bit mask which ones were present. If all four arrived it calls the plain constructor. Otherwise
 * it calls the reflective constructor that takes the mask, so the missing parameters get their
 * defaults. toJson writes all four keys back in fixed order, and the reflective constructor is
 * looked up once and kept in constructorRef for later calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class TortBookInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<TortBookInfoModel>() {
    /**
     * The index order here must match the when branches in fromJson: 0 title, 1 intro, 2 type, 3
     * url; reordering one requires reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "intro", "type", "url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<TortBookInfoModel>? = null

    override fun fromJson(reader: JsonReader): TortBookInfoModel {
        reader.beginObject()
        var title: String? = null
        var intro: String? = null
        var type: String? = null
        var url: String? = null
        // All bits start set, and each key read clears its own bit (title 1, intro 2, type 4, url
        // 8), so a bit still set later marks a parameter to default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected here, unlike an absent key, which only leaves its
                    // bit set.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with the four low bits cleared is -16, meaning every key arrived; with only title and
        // url read the mask is -10, so the else branch runs.
        return if (mask == -16) {
            TortBookInfoModel(title as String, intro as String, type as String, url as String)
        } else {
            val localConstructor = this.constructorRef
                ?: TortBookInfoModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            localConstructor.newInstance(title, intro, type, url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TortBookInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TortBookInfoModel)"
}
