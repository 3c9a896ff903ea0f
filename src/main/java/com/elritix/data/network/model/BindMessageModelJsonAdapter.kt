/*
 * Converts BindMessageModel to and from a JSON object whose one key, "accounts", holds a list of
 * strings. fromJson walks the object's keys and reads "accounts" through a list-of-string adapter
 * obtained from Moshi. It records that the key was present by clearing a bit in a mask. When the
 * key is absent, the model is built through Kotlin's reflected default-argument constructor, which
 * is cached after the first lookup. toJson writes the same key back.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BindMessageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BindMessageModel>() {
    /**
     * Option index 0 maps to "accounts", and selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accounts")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "accounts")

    @Volatile
    private var constructorRef: Constructor<BindMessageModel>? = null

    /**
     * The capacity of 38 matches the length of "GeneratedJsonAdapter(BindMessageModel)": 21 + 16 +
     * 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BindMessageModel").append(')')
    }

    override fun fromJson(reader: JsonReader): BindMessageModel {
        var accounts: List<String>? = null
        // Each property read from JSON clears its bit; -1 means none were present.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here, while an absent key falls through to
                    // the default path.
                    accounts = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accounts", "accounts", reader
                    )
                    // 0xfffffffe is -2 as an Int, so the mask goes from -1 to -2, clearing bit 0
                    // for accounts.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means accounts was read, so the primary constructor runs directly.
        // Otherwise bit 0 is still set, and the synthetic constructor ignores the null accounts
        // argument and uses the declared default.
        return if (mask0 == -2) {
            BindMessageModel(
                accounts = accounts!!
            )
        } else {
            // Reflection happens only while the cache is empty, and @Volatile makes the stored
            // constructor visible to other threads.
            val localConstructor: Constructor<BindMessageModel> = this.constructorRef ?:
            BindMessageModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                accounts,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BindMessageModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accounts")
        listOfStringAdapter.toJson(writer, value.accounts)
        writer.endObject()
    }
}
