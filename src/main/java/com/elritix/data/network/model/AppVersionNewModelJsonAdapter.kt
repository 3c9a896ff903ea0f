/*
 * Converts AppVersionNewModel to and from a JSON object with nine keys, delegating to Moshi's
 * String, Int and Boolean adapters. fromJson reads the object once into locals and tracks the keys
 * that arrived in a bitmask. Then it either calls the primary constructor or, if anything was
 * missing, a cached reflective constructor that applies the data class defaults. toJson emits all
 * nine keys in options order. The options list, the when branches and the bits must stay aligned,
 * with key index n clearing bit n.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppVersionNewModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppVersionNewModel>() {
    /**
     * selectName returns the position in this list, so index 0 is content and index 8 is
     * index_default_position_test; adding a key needs a new branch and a new bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "download_url", "forced_update",
        "site_name", "title", "update_version", "version", "version_code",
        "index_default_position_test")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    /**
     * One Int adapter serves forcedUpdate, updateVersion and versionCode.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "forcedUpdate")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "abTest")

    /**
     * Set the first time the default-filling path runs and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<AppVersionNewModel>? = null

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AppVersionNewModel").append(')') }

    override fun fromJson(reader: JsonReader): AppVersionNewModel {
        var content: String? = null
        var downloadUrl: String? = null
        var forcedUpdate: Int = 0
        var siteName: String? = null
        var title: String? = null
        var updateVersion: Int = 0
        var version: String? = null
        var versionCode: Int = 0
        var abTest: Boolean = false
        // Each bit still set marks a property that was absent and takes its default.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("content", "content", reader)
                    // An explicit JSON null throws here instead of falling back to the default;
                    // only an absent key keeps its bit set.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    downloadUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("downloadUrl", "download_url", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    forcedUpdate = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("forcedUpdate", "forced_update", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    siteName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("siteName", "site_name", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    updateVersion = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("updateVersion", "update_version", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    version = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    versionCode = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("versionCode", "version_code", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    abTest = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("abTest", "index_default_position_test",
                                    reader)
                    // Bit 8 is the highest used, so clearing all nine bits leaves 0xfffffe00.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every key was present, so the casts hold and no reflection is needed.
        return if (mask0 == 0xfffffe00.toInt()) {
            AppVersionNewModel(
                content = content as String,
                downloadUrl = downloadUrl as String,
                forcedUpdate = forcedUpdate,
                siteName = siteName as String,
                title = title as String,
                updateVersion = updateVersion,
                version = version as String,
                versionCode = versionCode,
                abTest = abTest
            )
        } else {
            // For example, an object with only content and version_code clears bits 0 and 7,
            // leaving 0xffffff7e. The set bits make the constructor use defaults for the other
            // seven parameters, so the nulls and zeros passed for them are ignored.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AppVersionNewModel>? = this.constructorRef ?:
                AppVersionNewModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Integer.TYPE, String::class.java, String::class.java,
                        Integer.TYPE, String::class.java, Integer.TYPE, java.lang.Boolean.TYPE,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The final null fills the DEFAULT_CONSTRUCTOR_MARKER parameter of this signature.
            localConstructor!!.newInstance(content,
                    downloadUrl,
                    forcedUpdate,
                    siteName,
                    title,
                    updateVersion,
                    version,
                    versionCode,
                    abTest,
                    mask0,
                    null)
        }
    }

    /**
     * Writes every property even when it holds its default, so reading {} and writing the result
     * back yields all nine keys.
     */
    override fun toJson(writer: JsonWriter, value_: AppVersionNewModel?) {
        if (value_ == null) {
            // A null value is rejected here; wrap the adapter in nullSafe() to write nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("download_url")
        stringAdapter.toJson(writer, value_.downloadUrl)
        writer.name("forced_update")
        intAdapter.toJson(writer, value_.forcedUpdate)
        writer.name("site_name")
        stringAdapter.toJson(writer, value_.siteName)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("update_version")
        intAdapter.toJson(writer, value_.updateVersion)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("version_code")
        intAdapter.toJson(writer, value_.versionCode)
        writer.name("index_default_position_test")
        booleanAdapter.toJson(writer, value_.abTest)
        writer.endObject()
    }
}
