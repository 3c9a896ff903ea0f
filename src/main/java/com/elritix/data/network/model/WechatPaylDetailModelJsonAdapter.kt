/*
 * Converts WechatPaylDetailModel to and from a JSON object with seven string keys, all handled by
 * one Moshi String adapter. fromJson reads keys in any order, skips unknown ones, and clears one
 * bit of mask0 for each key it reads. If all seven were read, it calls the primary constructor.
 * Otherwise a reflective default-argument constructor, cached in constructorRef, fills in the
 * absent values. toJson writes all seven keys in the order of options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WechatPaylDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<WechatPaylDetailModel>() {
    /**
     * Index n returned by selectName clears bit n, so appid is bit 0 and sign is bit 6; the JSON
     * key package maps to the packageField property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appid", "partnerid", "prepayid", "package",
        "noncestr", "timestamp", "sign"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "appid"
    )

    /**
     * Resolved on the first partial object and reused after that; without a lock, concurrent first
     * calls may each resolve it, and volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<WechatPaylDetailModel>? = null
    override fun fromJson(reader: JsonReader): WechatPaylDetailModel {
        // These nulls are only placeholders: a field that was not read keeps its bit set, and the
        // default-argument constructor then ignores the value passed.
        var appid: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var packageField: String? = null
        var noncestr: String? = null
        var timestamp: String? = null
        var sign: String? = null
        // All bits start set; only bits 0 to 6 are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields do not
                    // fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws, naming both the property and the JSON key,
                    // instead of using the default; a repeated key keeps its last value.
                    appid = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "appid",
                            "appid",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    partnerid = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "partnerid",
                            "partnerid", reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    prepayid = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "prepayid",
                            "prepayid", reader
                        )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    packageField = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "packageField",
                            "package", reader
                        )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    noncestr = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "noncestr",
                            "noncestr", reader
                        )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "timestamp",
                            "timestamp", reader
                        )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    sign = stringAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "sign",
                            "sign", reader
                        )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // All seven fields were read: use the primary constructor, otherwise let defaults fill the gaps
        if (mask0 == 0xffffff80.toInt()) {
            // Each local was set through a throwing null check, so these casts cannot fail.
            return WechatPaylDetailModel(
                appid as String,
                partnerid as String,
                prepayid as String,
                packageField as String,
                noncestr as String,
                timestamp as String,
                sign as String
            )
        } else {
            // Example: with only appid and sign present, mask0 ends as 0xffffffbe and bits 1 to 5
            // stay set. The constructor takes the seven strings, this mask and a marker, so it
            // uses the defaults for partnerid through timestamp. The trailing null fills the
            // marker.
            val localConstructor: Constructor<WechatPaylDetailModel> =
                this.constructorRef
                    ?: WechatPaylDetailModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java,
                        String::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            return localConstructor.newInstance(
                appid, partnerid, prepayid, packageField,
                noncestr, timestamp, sign, mask0,
                null
            )
        }
    }

    /**
     * A null value throws; nullable values need the nullSafe() wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: WechatPaylDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appid)

        writer.name("partnerid")
        stringAdapter.toJson(writer, value_.partnerid)

        writer.name("prepayid")
        stringAdapter.toJson(writer, value_.prepayid)

        writer.name("package")
        stringAdapter.toJson(writer, value_.packageField)

        writer.name("noncestr")
        stringAdapter.toJson(writer, value_.noncestr)

        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)

        writer.name("sign")
        stringAdapter.toJson(writer, value_.sign)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WechatPaylDetailModel)"
    }
}
