/*
 * Converts AuthorModel to and from JSON using the snake_case keys. Reading matches each key by its
 * index in options, stores the value and clears one mask bit per key seen. It then calls the plain
 * constructor when all five keys arrived, or else a reflected defaults constructor given the mask.
 * Writing always emits all five keys in a fixed order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class AuthorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthorModel>() {
    /**
     * Key order fixes the indices selectName returns, so cases 0 to 4 in fromJson must follow this
     * list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_avatar",
        "author_name", "user_id", "fans_number", "author_home_link")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "authorAvatar")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "userId")

    @Volatile
    private var constructorRef: Constructor<AuthorModel>? = null

    override fun fromJson(reader: JsonReader): AuthorModel {
        val result: AuthorModel
        // Each bit still set marks a property that was absent and takes its default value.
        var mask0 = -1
        var authorAvatar: String? = null
        var authorName: String? = null
        // Zero here is a placeholder; when the key is absent the defaults constructor supplies the
        // value instead.
        var userId: Int? = 0
        var fansNumber: Int? = 0
        var authorHomeLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here with Util.unexpectedNull rather than
                    // falling back to the default.
                    authorAvatar = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("authorAvatar", "author_avatar", reader)
                    // Clearing bit 0 records that author_avatar arrived; the other cases clear
                    // bits 1, 2, 3 and 4 in turn.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    authorName = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("authorName", "author_name", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    userId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "user_id", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fansNumber = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("fansNumber", "fans_number", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    authorHomeLink = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("authorHomeLink", "author_home_link", reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 means bits 0 to 4 are all cleared, so every key arrived; with only user_id missing,
        // mask0 is -28 and the else branch runs.
        if (mask0 == -32) {
            result = AuthorModel(authorAvatar as String, authorName as String, userId!!, fansNumber!!,
                authorHomeLink as String)
        } else {
            // Matches the Kotlin defaults constructor: the five values, an int mask of defaulted
            // parameters, then the marker type.
            val localConstructor: Constructor<AuthorModel> = this.constructorRef
                ?: AuthorModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Set bits in mask0 make the constructor ignore the placeholders passed for absent
            // keys; null fills the marker.
            result = localConstructor.newInstance(authorAvatar,
                authorName, userId, fansNumber, authorHomeLink, mask0, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: AuthorModel?) {
        // Null models are rejected unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_avatar")
        this.stringAdapter.toJson(writer, value.authorAvatar)
        writer.name("author_name")
        this.stringAdapter.toJson(writer, value.authorName)
        writer.name("user_id")
        this.intAdapter.toJson(writer, value.userId)
        writer.name("fans_number")
        this.intAdapter.toJson(writer, value.fansNumber)
        writer.name("author_home_link")
        this.stringAdapter.toJson(writer, value.authorHomeLink)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(AuthorModel)")
        }
    }
}
