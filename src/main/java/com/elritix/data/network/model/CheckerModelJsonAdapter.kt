/*
 * Maps CheckerModel to and from a JSON object whose only key is exists, using one Boolean adapter.
 * fromJson tracks in bit 0 of a mask whether that key was seen. If it was, fromJson calls the
 * constructor directly; otherwise it reflectively calls the cached defaults constructor so the
 * class default applies.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class CheckerModelJsonAdapter(moshi: Moshi) : JsonAdapter<CheckerModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("exists")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "exists")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CheckerModel").append(')') }

    override fun fromJson(reader: JsonReader): CheckerModel {
        var _flag_0 = -1
        var exists: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // exists
                    exists = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exists",
                        "exists", reader)
                    // Clearing bit 0 leaves the mask at 0xfffffffe when the key is present, the
                    // value checked below; an empty object leaves it at -1.
                    _flag_0 = _flag_0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (_flag_0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CheckerModel(exists!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CheckerModel> = this.constructorRef ?: CheckerModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask still has bit 0 set, so the false placeholder is ignored in favour of the
            // declared default.
            return localConstructor.newInstance(exists, _flag_0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CheckerModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null model has already thrown above; otherwise exists is always written, even when it
        // matches a default.
        writer.name("exists")
        booleanAdapter.toJson(writer, value.exists)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<CheckerModel>? = null
}
