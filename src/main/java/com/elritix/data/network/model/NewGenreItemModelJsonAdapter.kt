/*
 * Converts NewGenreItemModel to and from a JSON object with the keys group_id, group_img,
 * group_name and sort, using an Int adapter and a String adapter from the given Moshi. While
 * reading, fromJson clears one bit of a mask for each key it sees. If all four keys were present
 * it calls the normal constructor. Otherwise it calls the class's synthetic default-argument
 * constructor through reflection, so the missing properties get their declared defaults; that
 * constructor is looked up once and cached.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewGenreItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<NewGenreItemModel>() {

    /**
     * selectName returns the index into this list, and the when branches in fromJson match on
     * those indexes, so reordering these names would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "group_id",
        "group_img",
        "group_name",
        "sort"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "groupId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "groupImg"
    )

    @Volatile
    private var constructorRef: Constructor<NewGenreItemModel>? = null

    override fun fromJson(reader: JsonReader): NewGenreItemModel {
        // The Ints start at 0 rather than null because the reflective path passes them to
        // primitive int parameters, which cannot take null even when a default replaces them.
        var groupId: Int? = 0
        var groupImg: String? = null
        var groupName: String? = null
        var sort: Int? = 0
        // Bits 0 to 3 stand for groupId, groupImg, groupName and sort, and a set bit means that
        // key was not read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to a default; only
                    // an absent key gets the default.
                    groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groupId",
                        "group_id",
                        reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    groupImg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groupImg",
                        "group_img",
                        reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "groupName",
                        "group_name",
                        reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    sort = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sort", "sort", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if only group_id and group_name are present, -1 with bits 0 and 2 cleared gives
        // 0xfffffffa, so this test fails and groupImg and sort come from their defaults.
        return if (mask == 0xfffffff0.toInt()) {
            NewGenreItemModel(
                groupId!!,
                groupImg!!,
                groupName!!,
                sort!!
            )
        } else {
            @Suppress("LocalVariableName")
            val _constructorRef = constructorRef ?: NewGenreItemModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter, and mask tells the constructor which
            // arguments to replace with defaults.
            _constructorRef.newInstance(
                groupId,
                groupImg,
                groupName,
                sort,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NewGenreItemModel?) {
        // A null value is refused, and all four keys are always written in the same order as
        // options.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group_id")
        intAdapter.toJson(writer, value.groupId)
        writer.name("group_img")
        stringAdapter.toJson(writer, value.groupImg)
        writer.name("group_name")
        stringAdapter.toJson(writer, value.groupName)
        writer.name("sort")
        intAdapter.toJson(writer, value.sort)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewGenreItemModel)"
}
