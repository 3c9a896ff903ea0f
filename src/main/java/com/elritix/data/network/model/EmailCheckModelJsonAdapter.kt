/*
 * Reads and writes EmailCheckModel as a JSON object with the single key exists. fromJson clears
 * bit 0 of a mask when it reads exists, and a JSON null for that key throws. When the key is
 * missing, the cached Kotlin defaults constructor builds the object with exists set to false.
 * toJson writes the value even when it is false.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@Suppress("ArrayInDataClass")
class EmailCheckModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmailCheckModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("exists")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "exists")

  @Volatile
  private var constructorRef: Constructor<EmailCheckModel>? = null

  override fun fromJson(reader: JsonReader): EmailCheckModel {
    // Starts as false rather than null, because a null could not be unboxed into the constructor's
    // primitive boolean parameter.
    var exists: Boolean? = false
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          exists = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exists", "exists",
              reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffffe only when exists was read; an object without it, such as {}, keeps -1.
    return if (_mask0 == 0xfffffffe.toInt()) {
      EmailCheckModel(
          exists = exists as Boolean
      )
    } else {
      // Field was missing: let the synthetic defaults constructor fill it in.
      val localConstructor: Constructor<EmailCheckModel> = this.constructorRef ?:
          EmailCheckModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // With bit 0 still set, the constructor uses the default false instead of the value passed
      // in.
      localConstructor.newInstance(
          exists,
          _mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: EmailCheckModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exists")
    booleanAdapter.toJson(writer, value.exists)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EmailCheckModel)"
}
