/*
 * Converts MessageTypeListModel to and from a JSON object with the keys type, name, show,
 * unread_num and checked, using shared Moshi adapters for the int, string and boolean values.
 * fromJson accepts the keys in any order, skips unknown ones and records in a bit mask which keys
 * it has read. If all five were read, it calls the primary constructor directly. Otherwise it
 * calls the Kotlin defaults constructor through reflection, so the class fills in any key that was
 * absent. toJson writes all five keys, so its output reads back through the direct path.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MessageTypeListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageTypeListModel>() {
    /**
     * The key order fixes the indexes that selectName returns, and the when branches in fromJson
     * depend on them, so reordering these keys would route values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "name", "show", "unread_num", "checked"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(), "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "title"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, emptySet(), "show"
    )

    @Volatile
    private var constructorRef: Constructor<MessageTypeListModel>? = null

    override fun fromJson(reader: JsonReader): MessageTypeListModel {
        reader.beginObject()
        var id: Int? = 0
        var title: String? = null
        var show: Boolean? = false
        var unreadNum: Int? = 0
        var checked: Int? = 0
        // All bits start set, and each key read clears its own bit (1 type, 2 name, 4 show, 8
        // unread_num, 16 checked). When all five are read, the mask is 0xffffffe0, which is -32.
        // Any bit still set tells the defaults constructor to use that parameter's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // An explicit JSON null fails here and reports the property, the key and the
                    // reader path; only a missing key falls back to a default.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "type", reader
                        )
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title",
                            "name", reader
                        )
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    show = booleanAdapter.fromJson(reader)
                    if (show == null) {
                        throw Util.unexpectedNull(
                            "show",
                            "show", reader
                        )
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    unreadNum = intAdapter.fromJson(reader)
                    if (unreadNum == null) {
                        throw Util.unexpectedNull(
                            "unreadNum",
                            "unread_num", reader
                        )
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    checked = intAdapter.fromJson(reader)
                    if (checked == null) {
                        throw Util.unexpectedNull(
                            "platform",
                            "checked", reader
                        )
                    }
                    mask = mask and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise the defaults constructor
        return if (mask == 0xffffffe0.toInt()) {
            MessageTypeListModel(
                id!!,
                title as String,
                show!!,
                unreadNum!!,
                checked!!
            )
        } else {
            // The signature is the five property types, an int for the mask and the marker.
            // Example: input with only type and name leaves mask -1 & ~1 & ~2 = -4, so show,
            // unread_num and checked take the class defaults.
            val localConstructor: Constructor<MessageTypeListModel> =
                this.constructorRef ?: MessageTypeListModel::class.java.getDeclaredConstructor(
                    Integer.TYPE, String::class.java, Boolean::class.javaPrimitiveType, Integer.TYPE,
                    Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                id,
                title,
                show,
                unreadNum,
                checked,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter,
            value: MessageTypeListModel?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.title)
        writer.name("show")
        booleanAdapter.toJson(writer, value.show)
        writer.name("unread_num")
        intAdapter.toJson(writer, value.unreadNum)
        writer.name("checked")
        // The checked key is written from the platform property, the fifth property that the
        // reader fills by position.
        intAdapter.toJson(writer, value.platform)
        writer.endObject()
    }

    /**
     * A capacity of 42 is the exact length: "GeneratedJsonAdapter(" is 21, the class name is 20
     * and ")" is 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("MessageTypeListModel")
        append(')')
    }
}
