/*
 * Converts BookUrgeUpdateInfoModel to and from a JSON object with the keys "number" and
 * "user_urge_update_status". It follows the same pattern as the topic adapter: each read clears a
 * bit in mask0. A fully cleared mask goes to the primary constructor. Any other mask goes through
 * a cached reflected constructor that fills defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookUrgeUpdateInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookUrgeUpdateInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number",
        "user_urge_update_status")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "number")
    @Volatile
    private var constructorRef: Constructor<BookUrgeUpdateInfoModel>? = null

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): BookUrgeUpdateInfoModel {
        // Both locals start at 0 so they can be passed into the primitive int parameters of the
        // reflected constructor even when their keys were absent.
        var number: Int? = 0
        var userUrgeUpdateStatus: Int? = 0
        // Each cleared bit marks a property that was read and so needs no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "number", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A JSON null for this key throws a JsonDataException naming both the property
                    // and the JSON key.
                    userUrgeUpdateStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userUrgeUpdateStatus", "user_urge_update_status",
                        reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties were read: call the primary constructor directly.
        return if (mask0 == -4) {
            // Clearing bits 0x1 and 0x2 from -1 gives -4, so this branch runs only when both keys
            // appeared.
            BookUrgeUpdateInfoModel(
                number = number as Int,
                userUrgeUpdateStatus = userUrgeUpdateStatus as Int
            )
        } else {
            // Example: an object with only "number" leaves mask0 at -4 or 0x2, which is -2, so the
            // constructor keeps the parsed number and applies the default for
            // userUrgeUpdateStatus.
            val localConstructor = constructorRef ?: BookUrgeUpdateInfoModel::class.java
                .getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(number, userUrgeUpdateStatus, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookUrgeUpdateInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Both keys are written every time, so the output reads back through the
        // direct-constructor branch.
        writer.beginObject()
        writer.name("number")
        intAdapter.toJson(writer, value_.number)
        writer.name("user_urge_update_status")
        intAdapter.toJson(writer, value_.userUrgeUpdateStatus)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookUrgeUpdateInfoModel)"
}
