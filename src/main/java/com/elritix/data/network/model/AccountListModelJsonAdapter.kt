/*
 * Reads and writes AccountListModel as JSON through Moshi's string adapter. fromJson records which
 * of the two keys arrived in a bit mask. When both arrived it calls the primary constructor
 * directly. Otherwise it passes the mask to the Kotlin default-argument constructor, found by
 * reflection and cached, so each missing field becomes an empty string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AccountListModelJsonAdapter(moshi: Moshi) : JsonAdapter<AccountListModel>() {

    /**
     * Index 0 maps to nick and index 1 to site in the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("other_user_nick", "other_site")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "nick")

    /**
     * The capacity 38 is the exact length of GeneratedJsonAdapter(AccountListModel): 21 plus 16
     * plus 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AccountListModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountListModel {
        var nick: String? = null
        var site: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws rather than falling back to the empty default.
                    nick = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("nick", "other_user_nick", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    site = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("site", "other_site", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both properties were read, so no default values are needed
        if (mask == 3.inv()) {
            // The casts hold because each bit is cleared only right after its variable receives a
            // non-null string.
            return AccountListModel(
                nick = nick as String,
                site = site as String
            )
        } else {
            // With only other_site present, the mask is -1 with the 2 bit cleared, which is -3, so
            // the constructor fills nick with an empty string.
            val localConstructor = constructorRef
                ?: AccountListModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                nick,
                site,
                mask,
                null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<AccountListModel>? = null

    /**
     * Both keys are always written, even when they hold the empty default.
     */
    override fun toJson(writer: JsonWriter, value: AccountListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("other_user_nick")
        stringAdapter.toJson(writer, value.nick)
        writer.name("other_site")
        stringAdapter.toJson(writer, value.site)
        writer.endObject()
    }
}
