/*
 * Converts between JSON and ReaderWelfareModel while tracking which keys were actually read, so
 * that absent ones get the class's declared defaults. Reading fills locals and a bitmask. When
 * both keys arrived, the public constructor is called; otherwise a default-arguments constructor
 * is found by reflection and cached for later calls. Writing always emits both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReaderWelfareModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReaderWelfareModel>() {
    @Volatile
    private var constructorRef: Constructor<ReaderWelfareModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("deep_link", "is_open")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deepLink")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isOpen")

    override fun fromJson(reader: JsonReader): ReaderWelfareModel? {
        var isOpen: Boolean? = false
        reader.beginObject()
        var deepLink: String? = null
        // A set bit marks a property that was not read and takes its default value
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
                    // Clears bit 0 for deepLink; reading is_open clears bit 1 in the same way.
                    mask = mask and 1.inv()
                }
                1 -> {
                    isOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpen", "is_open", reader)
                    mask = mask and 2.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, which means both keys were read, so the casts hold
        // and no defaults are needed.
        if (mask == -4) {
            return ReaderWelfareModel(deepLink as String, isOpen as Boolean)
        }
        // The parameters are the two properties, the int mask and the marker type that separates
        // the Kotlin default-arguments constructor from the public one.
        val localConstructor: Constructor<ReaderWelfareModel> = this.constructorRef
            ?: ReaderWelfareModel::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: {"is_open":true} leaves the mask at -2 with bit 0 still set. deepLink is passed
        // as null and replaced by its declared default, while isOpen keeps true.
        return localConstructor.newInstance(deepLink, isOpen, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ReaderWelfareModel?) {
        // Null cannot be written here; a caller that needs it wraps the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deep_link")
        stringAdapter.toJson(writer, value.deepLink)
        writer.name("is_open")
        booleanAdapter.toJson(writer, value.isOpen)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ReaderWelfareModel").append(')')
    }
}
