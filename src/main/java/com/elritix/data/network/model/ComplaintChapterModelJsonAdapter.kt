/*
 * Decodes and encodes ComplaintChapterModel, the envelope holding code, desc and a nested data
 * object. Nested data is delegated to the ComplaintChapterDataModel adapter obtained from moshi.
 * As in that adapter, mask0 records which defaulted keys were read. The mask decides between the
 * primary constructor and a cached reflected default-argument constructor.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComplaintChapterModelJsonAdapter(moshi: Moshi) : JsonAdapter<ComplaintChapterModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "code"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "desc"
    )

    private val complaintChapterDataModelAdapter: JsonAdapter<ComplaintChapterDataModel> =
        moshi.adapter(
            ComplaintChapterDataModel::class.java, emptySet(),
            "data"
        )

    @Volatile
    private var constructorRef: Constructor<ComplaintChapterModel>? = null
    override fun fromJson(reader: JsonReader): ComplaintChapterModel {
        // code and desc are the only defaulted parameters, so mask0 tracks just bits 0 and 1, and
        // these starting values are only placeholders.
        var code: Int? = 0
        var desc: String? = null
        var data: ComplaintChapterDataModel? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc", "desc", reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }
                // data has no default, so it clears no mask bit. A JSON null throws at once, while
                // an absent key throws at construction in either branch.
                2 -> data = complaintChapterDataModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "data_", "data", reader
                    )
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor suffices.
        return if (mask0 == 0xfffffffc.toInt()) {
            // The cast cannot fail, because bit 1 is cleared only after desc received a non-null
            // value.
            ComplaintChapterModel(
                code = code!!,
                desc = desc as String,
                data = data ?: throw Util.missingProperty("data_", "data", reader)
            )
        } else {
            // Example: {"data":{}} leaves mask0 at -1, so the synthetic constructor sets code to 0
            // and desc to "" even though null is passed for desc.
            val constructorRef =
                this.constructorRef ?: ComplaintChapterModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java, ComplaintChapterDataModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructorRef.newInstance(
                code, desc,
                data ?: throw Util.missingProperty("data_", "data", reader), mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ComplaintChapterModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, including defaulted ones.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("data")
        complaintChapterDataModelAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 for the prefix, 21 for the class name, 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("ComplaintChapterModel")
        append(')')
    }
}
