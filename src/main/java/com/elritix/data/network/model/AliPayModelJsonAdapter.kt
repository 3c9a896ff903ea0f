/*
 * Reads and writes AliPayModel as a JSON object whose payload key maps to the order property
 * through a String adapter from the Moshi instance. The parse loop ignores unknown keys and clears
 * a mask bit when payload is read. When payload is present the primary constructor runs; otherwise
 * a cached reflective default-argument constructor fills order with its default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AliPayModelJsonAdapter(moshi: Moshi) : JsonAdapter<AliPayModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("payload")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "order")

    @Volatile
    private var constructorRef: Constructor<AliPayModel>? = null

    override fun fromJson(reader: JsonReader): AliPayModel {
        // This starts as null rather than empty. When payload is absent the null is only a
        // placeholder, because mask bit 0 stays set and the constructor substitutes the default.
        var order: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    order = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "payload",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so the primary constructor can be used directly.
        if (mask0 == -2) {
            return AliPayModel(order as String)
        }
        val localConstructor: Constructor<AliPayModel>? = constructorRef
        if (localConstructor == null) {
            val constructorRef =
            AliPayModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
            return constructorRef.newInstance(order, mask0, null)
        }
        return localConstructor.newInstance(order, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: AliPayModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // payload is written even when order is empty, so a round trip keeps the key.
        writer.beginObject()
        writer.name("payload")
        stringAdapter.toJson(writer, value_.order)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AliPayModel)"
    }
}
