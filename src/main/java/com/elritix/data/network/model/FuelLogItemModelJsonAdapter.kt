/*
 * Converts FuelLogItemModel to and from a JSON object with the keys dateline, premium and status,
 * where dateline fills the date property. fromJson reads names in any order, skips unknown ones
 * and records in a bit mask which of the three keys it saw. toJson always writes all three keys in
 * a fixed order. The two child adapters and the cached constructor are shared by every call on
 * this instance.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FuelLogItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<FuelLogItemModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dateline", "premium", "status")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "date")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
    @Volatile
    private var constructorRef: Constructor<FuelLogItemModel>? = null

    override fun fromJson(reader: JsonReader): FuelLogItemModel {
        var date: Int? = 0
        var premium: Int? = 0
        var status: String? = null
        // Each known key clears one low bit: bit 0 for dateline, bit 1 for premium and bit 2 for
        // status. A repeated key clears the same bit again, and its last value wins.
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              // A JSON null for a key that is present throws instead of falling back. Only an
              // absent key leaves the placeholder value.
              date = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "dateline", reader)
              mask = mask and 0xfffffffe.toInt()
            }
            1 -> {
              premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "premium", reader)
              mask = mask and 0xfffffffd.toInt()
            }
            2 -> {
              status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
              mask = mask and 0xfffffffb.toInt()
            }
            else -> continue
          }
        }

        reader.endObject()
        // All three low bits cleared means every key was present. With only dateline and status,
        // mask is 0xfffffffa, so the reflective path runs with premium's placeholder 0 and bit 1
        // still set.
        if (mask == 0xfffffff8.toInt()) {
          return FuelLogItemModel(date!!, premium!!, status!!)
        }
        // The constructor is looked up once and then cached. The mask and a null marker tell it
        // which arguments were missing.
        val localConstructor = constructorRef ?:
        FuelLogItemModel::class.java
            .getDeclaredConstructor(Int::class.java,
            Int::class.java,
            String::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(date,
            premium,
            status,
            mask,
            null)
    }

    override fun toJson(writer: JsonWriter, value: FuelLogItemModel?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("dateline")
      intAdapter.toJson(writer, value.date)
      writer.name("premium")
      intAdapter.toJson(writer, value.premium)
      writer.name("status")
      stringAdapter.toJson(writer, value.status)
      writer.endObject()
    }

    override fun toString(): String {
      return ("GeneratedJsonAdapter(" + "FuelLogItemModel" + ")")
    }
}
