/*
 * Converts CouponPopupInfoModel to and from JSON, mapping keys such as prize_desc, prize_end_time
 * and action_name onto the model's properties. fromJson clears one bitmask bit for each key it
 * sees. If all five keys came, it calls the constructor directly; otherwise a cached reflective
 * constructor lets the missing fields take the model's defaults. toJson writes all five keys in
 * one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "ArrayInDataClass", "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier")
@OptIn(ExperimentalStdlibApi::class)
public class CouponPopupInfoModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<CouponPopupInfoModel>() {
    /**
     * The index order here must match the when branches and the mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "prize_desc",
        "prize_end_time", "action_name", "action")

    /**
     * Shared by all four String properties; the name passed is only the first one that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "endTime")

    @Volatile
    private var constructorRef: Constructor<CouponPopupInfoModel>? = null

    /**
     * 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CouponPopupInfoModel").append(')') }

    override fun fromJson(reader: JsonReader): CouponPopupInfoModel {
        // The nulls and 0L are placeholders; unseen fields reach the constructor with their bit
        // still set and get the model's defaults instead, such as an empty string.
        var title: String? = null
        var desc: String? = null
        var endTime: Long? = 0L
        var buttonText: String? = null
        var action: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws rather than falling back to the empty-string
                    // default, because only a missing key counts as absent.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "prize_desc", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                        "prize_end_time", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText",
                        "action_name", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                        "action", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 means the low five bits are all cleared, so every key arrived. Example: a body with
        // only title and action gives -18, so desc, endTime and buttonText become "", 0L and "".
        if (mask0 == -32) {
            return CouponPopupInfoModel(
                title = title as String,
                desc = desc as String,
                endTime = endTime as Long,
                buttonText = buttonText as String,
                action = action as String
            )
        } else {
            // The Int parameter before the marker receives mask0; the lookup happens once and is
            // then reused by later calls.
            val localConstructor: Constructor<CouponPopupInfoModel> = this.constructorRef ?:
                    CouponPopupInfoModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Long::class.javaPrimitiveType, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            return localConstructor.newInstance(
                title,
                desc,
                endTime,
                buttonText,
                action,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CouponPopupInfoModel?) {
        // Writing a null model needs the nullSafe wrapper; this adapter throws instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("prize_desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("prize_end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("action_name")
        stringAdapter.toJson(writer, value.buttonText)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}
