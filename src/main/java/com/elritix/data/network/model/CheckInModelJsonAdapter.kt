/*
 * Converts CheckInModel to and from JSON using the keys premium, lottery_list and double. fromJson
 * clears one mask bit per key it reads, then calls the constructor directly or through a cached
 * defaults constructor. toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckInModelJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "premium",
        "lottery_list",
        "double",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
            "premium"
    )

    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(
        IntArray::class.java,
            emptySet(), "list"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "double")

    /**
     * Filled by the first fromJson call that lacks a key and reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<CheckInModel>? = null
    override fun fromJson(reader: JsonReader): CheckInModel? {
        // Bits 0, 1 and 2 belong to premium, lottery_list and double; once all three are cleared,
        // the mask equals 0xFFFFFFF8.
        var mask0 = -1
        var premium: Int? = 0
        var list: IntArray? = null
        // Named doubled locally, but it is passed as the double parameter and reported as "double"
        // in null errors.
        var doubled: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed together with their value and then ignored.
                    reader.skipValue()
                }
                0 -> {
                    premium = intAdapter.fromJson(reader)
                    if (premium == null) {
                        throw Util.unexpectedNull(
                                "premium", "premium", reader
                        )
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    list = intArrayAdapter.fromJson(reader)
                    // A JSON null array is rejected through Util.unexpectedNull rather than
                    // replaced by the empty default.
                    if (list == null) {
                        throw Util.unexpectedNull(
                                "list", "lottery_list", reader
                        )
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    doubled = booleanAdapter.fromJson(reader)
                    if (doubled == null) {
                        throw Util.unexpectedNull(
                                "double", "double", reader
                        )
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body with only premium clears bit 0, giving 0xFFFFFFFE; because that differs
        // from 0xFFFFFFF8, the reflective path runs and list and double take their defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CheckInModel(
                    premium = premium!!,
                    list = list!!,
                    double = doubled!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor; the mask tells
            // which parameters take their defaults.
            val localConstructor: Constructor<CheckInModel> = this.constructorRef ?:
                CheckInModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, IntArray::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // list may still be null here when lottery_list was absent; the set bit 1 in mask0
            // tells the constructor to use intArrayOf() instead.
            localConstructor.newInstance(
                    premium,
                    list,
                    doubled,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CheckInModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("lottery_list")
        intArrayAdapter.toJson(writer, value.list)
        writer.name("double")
        booleanAdapter.toJson(writer, value.double)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 34 matches the length of "GeneratedJsonAdapter(CheckInModel)".
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("CheckInModel").append(')')
        }
    }
}
