/*
 * Converts AuthorModel to and from a JSON object. Decoding reads keys in any order, records in a
 * bitmask which of the five appeared, then calls the plain constructor when all did or a
 * reflectively found defaults constructor that fills in the rest. Encoding always writes all five
 * keys in a fixed order.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthorModel>() {
    /**
     * Positions here must match the branch indices 0 to 4 in fromJson; reordering the names would
     * route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_avatar",
        "author_name",
        "user_id",
        "fans_number",
        "author_home_link"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "authorAvatar")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "userId")

    /**
     * Cached by the first decode that lacks a key, then reused by later ones.
     */
    @Volatile
    private var constructorRef: Constructor<AuthorModel>? = null

    override fun fromJson(reader: JsonReader): AuthorModel {
        // Absent strings stay null and are passed as null to the defaults constructor, whose mask
        // bit makes it ignore them.
        var authorAvatar: String? = null
        var authorName: String? = null
        var userId: Int? = 0
        var fansNumber: Int? = 0
        var authorHomeLink: String? = null
        // Starts with every bit set; each key read clears its own bit, bit 0 for author_avatar
        // through bit 4 for author_home_link.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys map to -1 and are skipped with their values; a repeated key overwrites
            // the earlier value, and an explicit JSON null throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    authorAvatar = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorAvatar", "author_avatar", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    authorName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorName", "author_name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    fansNumber = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fansNumber", "fans_number", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    authorHomeLink = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorHomeLink", "author_home_link", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        val _result: AuthorModel
        // All five keys clear bits 0 to 4, leaving 0xffffffe0, so the plain constructor runs; with
        // only author_name the mask is 0xfffffffd and the else branch runs.
        if (mask == 0xffffffe0.toInt()) {
            _result = AuthorModel(
                authorAvatar!!,
                authorName!!,
                userId!!,
                fansNumber!!,
                authorHomeLink!!
            )
        } else {
            if (constructorRef == null) {
                // Five property types, then an Int for the mask and the marker type, match
                // Kotlin's synthetic constructor for default arguments.
                constructorRef = AuthorModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            }
            // Each bit still set makes that property take its default, so absent strings become
            // empty and absent ints zero.
            _result = constructorRef!!.newInstance(
                authorAvatar,
                authorName,
                userId,
                fansNumber,
                authorHomeLink,
                mask,
                null
            )
        }
        return _result
    }

    /**
     * A null value throws, so nullable AuthorModel values need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: AuthorModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_avatar")
        stringAdapter.toJson(writer, value_.authorAvatar)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("fans_number")
        intAdapter.toJson(writer, value_.fansNumber)
        writer.name("author_home_link")
        stringAdapter.toJson(writer, value_.authorHomeLink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthorModel)"
}
