/*
 * Converts ShelfSyncModel to and from a JSON object with the keys save, del and hidden: two
 * nullable int arrays and a required int. fromJson records each key that is present by clearing
 * bits 0 to 2 of a mask. It builds the object directly when all three keys appeared, and otherwise
 * uses the synthetic default-argument constructor cached in constructorRef. toJson always writes
 * the three keys in that order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for ShelfSyncModel
 *
 * @param moshi the Moshi instance to use for the JsonAdapter
 */
class ShelfSyncModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShelfSyncModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("save", "del", "hidden")
    /**
     * One adapter serves both save and del, and it returns null for a JSON null.
     */
    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
        moshi.adapter(IntArray::class.java, emptySet(), "save")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "hidden")

    @Volatile
    private var constructorRef: Constructor<ShelfSyncModel>? = null

    override fun fromJson(reader: JsonReader): ShelfSyncModel {
        var localConstructor: Constructor<ShelfSyncModel>? = constructorRef
        var save: IntArray? = null
        var del: IntArray? = null
        // 0 only fills the primitive slot. An absent hidden key leaves bit 2 set, so the
        // constructor uses the declared default instead.
        var hidden: Int = 0
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null clears the bit, so null reaches the constructor rather than
                    // a default. Only an absent key triggers the default.
                    save = nullableIntArrayAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    del = nullableIntArrayAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // hidden rejects a JSON null by throwing JsonDataException, so the primitive
                    // never receives null.
                    hidden = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hidden",
                        "hidden",
                        reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0, 1 and 2 cleared. Example: {"save":[1]} leaves the mask at
        // 0xfffffffe, so bits 1 and 2 tell the synthetic constructor to use the defaults for del
        // and hidden while save keeps [1].
        return if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are provided, so no need for reflection
            ShelfSyncModel(save, del, hidden)
        } else {
            // Some values were absent, so the synthetic constructor fills in their defaults
            @Suppress("UNCHECKED_CAST")
            (localConstructor ?: ShelfSyncModel::class.java.getDeclaredConstructor(
                IntArray::class.java,
                IntArray::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }).newInstance(
                save,
                del,
                hidden,
                mask,
                null
            )
        }
    }

    /**
     * Null input throws. The two arrays may be written as null, subject to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ShelfSyncModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("save")
        nullableIntArrayAdapter.toJson(writer, value_.save)
        writer.name("del")
        nullableIntArrayAdapter.toJson(writer, value_.del)
        writer.name("hidden")
        intAdapter.toJson(writer, value_.hidden)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the length of GeneratedJsonAdapter(ShelfSyncModel).
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ShelfSyncModel").append(')')
        }
    }
}
