/*
 * Converts UploadAvatarModel to and from a JSON object with keys code, desc and data, where data
 * maps to the avatarUrl property. fromJson reads each key through its own adapter and tracks the
 * keys present in a bit mask. If all three arrived it calls the plain constructor; otherwise it
 * calls the cached mask-taking constructor, letting missing keys take the model's defaults. code
 * and desc must not be JSON null, while data may be. toJson writes the three keys in fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class UploadAvatarModelJsonAdapter(moshi: Moshi) : JsonAdapter<UploadAvatarModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    private val nullableAvatarDataModelAdapter: JsonAdapter<AvatarDataModel?> =
        moshi.adapter(AvatarDataModel::class.java, emptySet(), "avatarUrl")

    @Volatile
    private var constructorRef: Constructor<UploadAvatarModel>? = null

    override fun fromJson(reader: JsonReader): UploadAvatarModel {
        // Starts at 0 rather than null because, when code is absent, this value still goes to the
        // reflective constructor's primitive int parameter, which cannot take null.
        var code: Int? = 0
        var desc: String? = null
        var avatarUrl: AvatarDataModel? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null is accepted here and still clears bit 4, so an explicit null and
                    // an absent key both end up as a null avatarUrl.
                    avatarUrl = nullableAvatarDataModelAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all three keys leaves -1 & ~7 = -8; reading only code and desc leaves -4, which
        // takes the else branch.
        return if (mask == -8) {
            UploadAvatarModel(code!!, desc as String, avatarUrl)
        } else {
            val localConstructor = this.constructorRef
                ?: UploadAvatarModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    AvatarDataModel::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            localConstructor.newInstance(code, desc, avatarUrl, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UploadAvatarModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("data")
        nullableAvatarDataModelAdapter.toJson(writer, value.avatarUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UploadAvatarModel)"
}
