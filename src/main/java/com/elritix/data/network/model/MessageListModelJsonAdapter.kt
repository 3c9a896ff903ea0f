/*
 * Maps MessageListModel to and from a JSON object with five keys, using one shared adapter each
 * for Int, String and Long values. fromJson clears one mask bit per key read, bits 0 to 4 in the
 * order of options. It calls the regular constructor only when all five keys appeared; otherwise
 * it passes the mask to a reflectively found defaults constructor, cached after the first lookup.
 * toJson emits all five keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<MessageListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "content",
        "status_code",
        "add_time"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter is reused for title, content and status_code.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "addTime")

    @Volatile
    private var constructorRef: Constructor<MessageListModel>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MessageListModel").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageListModel {
        // Starts at 0 rather than null because the reflective path passes it to a primitive int
        // parameter, and reflection rejects null for primitives; the still-set mask bit makes the
        // constructor use the default.
        var id: Int? = 0
        var title: String? = null
        var content: String? = null
        var statusCode: String? = null
        // Same reason as id: addTime fills a primitive long slot, so it needs a non-null
        // placeholder.
        var addTime: Long? = 0
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    statusCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statusCode", "status_code", reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    addTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("addTime", "add_time", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 is -32, which means the low five bits are cleared, so every key must be
        // present. For example, id and title alone leave 0xfffffffc and take the reflective
        // branch, where bits 2 to 4 make the constructor default content, statusCode and addTime.
        return if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MessageListModel(
                id = id!!,
                title = title!!,
                content = content!!,
                statusCode = statusCode!!,
                addTime = addTime!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MessageListModel> =
                constructorRef ?: MessageListModel::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>?>(
                        Integer.TYPE,
                        kotlin.String::class.java,
                        kotlin.String::class.java,
                        kotlin.String::class.java,
                        java.lang.Long.TYPE,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ),
                )
                    .also { constructorRef = it }
            // Arguments follow the declared parameter order, then the mask and a null marker;
            // missing strings arrive as null and are replaced because their bits are set.
            localConstructor.newInstance(
                id,
                title,
                content,
                statusCode,
                addTime,
                mask,
                null,
            )
        }
    }

    /**
     * Every property is written, so defaults such as an empty title or add_time 0 appear in the
     * output rather than being dropped.
     */
    override fun toJson(writer: JsonWriter, value: MessageListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("content")
        stringAdapter.toJson(writer, value.content)

        writer.name("status_code")
        stringAdapter.toJson(writer, value.statusCode)

        writer.name("add_time")
        longAdapter.toJson(writer, value.addTime)

        writer.endObject()
    }
}
