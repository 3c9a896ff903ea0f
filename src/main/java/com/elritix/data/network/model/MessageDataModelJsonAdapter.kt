/*
 * Reads and writes MessageDataModel as a JSON object with array fields "type_list" and "list",
 * handing each array to a list adapter obtained from the shared Moshi instance. fromJson tracks
 * which keys appeared in a two-bit mask and builds the model directly when both did. Otherwise it
 * calls the defaults constructor, found by reflection and cached in constructorRef, so a missing
 * array becomes the empty list the model declares.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<MessageDataModel>() {

    /**
     * The position of each key here is what selectName returns: 0 for "type_list" and 1 for
     * "list".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type_list", "list")

    /**
     * Built once from List<MessageTypeListModel>, so element parsing goes through whatever adapter
     * Moshi resolves for that class.
     */
    private val listOfMessageTypeListModelAdapter: JsonAdapter<List<MessageTypeListModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MessageTypeListModel::class.java
            ), emptySet(), "typeList"
        )

    private val listOfNewMessageModelAdapter: JsonAdapter<List<NewMessageModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NewMessageModel::class.java
            ), emptySet(), "list"
        )

    @Volatile
    private var constructorRef: Constructor<MessageDataModel>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MessageDataModel").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageDataModel {
        var typeList: List<MessageTypeListModel>? = null
        var list: List<NewMessageModel>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    typeList = listOfMessageTypeListModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("typeList", "type_list", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    list = listOfNewMessageModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 0x02.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 means bits 0 and 1 are both cleared; with only "list" present the mask is -3, so the
        // reflective branch runs.
        return if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MessageDataModel(
                typeList = typeList!!,
                list = list!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MessageDataModel> =
                constructorRef ?: MessageDataModel::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>?>(
                        List::class.java,
                        List::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ),
                )
                    .also { constructorRef = it }
            // typeList may be null here; its set bit makes the constructor substitute the declared
            // emptyList() instead.
            localConstructor.newInstance(
                typeList,
                list,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both arrays are always written, even when empty, so the output never omits either key.
        writer.name("type_list")
        listOfMessageTypeListModelAdapter.toJson(writer, value.typeList)

        writer.name("list")
        listOfNewMessageModelAdapter.toJson(writer, value.list)

        writer.endObject()
    }
}
