/*
 * Reads and writes AppVersionModel as a JSON object whose keys content, version_code, version and
 * title map to the content, versionCode, versionName and title properties. fromJson makes one pass
 * over the object, holding one local per property plus a bitmask of keys seen. It then builds the
 * instance directly, or through a cached reflective constructor that fills in defaults. toJson
 * always writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppVersionModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersionModel>() {
    /**
     * The index of each name here is what selectName returns, so the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "version_code", "version", "title")

    /**
     * One String adapter serves content, versionName and title.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "versionCode")

    /**
     * Cached after the first lookup in fromJson; volatile so a constructor stored by one thread is
     * visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<AppVersionModel>? = null

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AppVersionModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AppVersionModel {
        var content: String? = null
        var versionCode: Int = 0
        var versionName: String? = null
        var title: String? = null
        // Each bit still set marks a property that was absent and takes its default.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader))
                    // Clears bit 0, and branches 1 to 3 clear bits 1 to 3, so a repeated key just
                    // overwrites the earlier value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    versionCode = (intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("versionCode", "version_code", reader))
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    versionName = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("versionName", "version", reader))
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader))
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Keys not in options are skipped together with their values rather than
                    // rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals 0xfffffff0 only when all four low bits were cleared, meaning every key
        // arrived, so each String local is non-null and the casts succeed.
        return if (mask0 == 0xfffffff0.toInt()) {
            AppVersionModel(
                content = content as String,
                versionCode = versionCode,
                versionName = versionName as String,
                title = title as String
            )
        } else {
            // A key was missing: for example, no version_code leaves mask0 = 0xfffffff2, and the
            // constructor that takes the mask uses the Kotlin default for parameter 1, ignoring
            // the 0 passed in.
            val localConstructor: Constructor<AppVersionModel>? = this.constructorRef
                ?: AppVersionModel::class.java.getDeclaredConstructor(String::class.java,
                Integer.TYPE, String::class.java, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            localConstructor!!.newInstance(content,
                versionCode,
                versionName,
                title,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppVersionModel?) {
        // A null value is rejected; nullable values must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("version_code")
        intAdapter.toJson(writer, value_.versionCode)
        writer.name("version")
        stringAdapter.toJson(writer, value_.versionName)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
