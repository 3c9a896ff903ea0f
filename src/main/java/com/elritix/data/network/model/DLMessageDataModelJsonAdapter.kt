/*
 * Converts DLMessageDataModel to and from a JSON object that holds two arrays, "type_list" and
 * "list". Each array is read and written by a List adapter that Moshi builds from a parameterized
 * type, so converting the elements is left to the adapters for MessageTypeListModel and
 * DLMessageModel. fromJson clears one mask bit for each key it sees. It then either calls the
 * constructor directly or uses the cached defaults constructor, so that a missing array becomes an
 * empty list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DLMessageDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<DLMessageDataModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "type_list", "list"
    )
    /**
     * Types.newParameterizedType keeps the element type, which the plain List class would lose to
     * erasure.
     */
    private val listOfMessageTypeListModelAdapter: JsonAdapter<List<MessageTypeListModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, MessageTypeListModel::class.java), emptySet(), "typeList")
    private val listOfDLMessageModelAdapter: JsonAdapter<List<DLMessageModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, DLMessageModel::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<DLMessageDataModel>? = null

    override fun fromJson(reader: JsonReader): DLMessageDataModel? {
        var typeList: List<MessageTypeListModel>? = null
        var list: List<DLMessageModel>? = null
        // Bit 0 tracks "type_list" and bit 1 tracks "list".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null array is an error rather than an empty list.
                    typeList = listOfMessageTypeListModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("typeList", "type_list", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    list = listOfDLMessageModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // The casts are unchecked because element types are erased at runtime, but the values come
        // from adapters typed for those elements.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == -4) {
            DLMessageDataModel(
                typeList as List<MessageTypeListModel>, list as List<DLMessageModel>
            )
        } else {
            // List appears twice in the signature because erasure leaves no element types for
            // getDeclaredConstructor to match.
            val localConstructorRef = constructorRef
                ?: DLMessageDataModel::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            localConstructorRef.newInstance(
                typeList,
                list,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DLMessageDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type_list")
        listOfMessageTypeListModelAdapter.toJson(writer, value.typeList)
        writer.name("list")
        listOfDLMessageModelAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    /**
     * 21 + 18 + 1 characters give the capacity of 40.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DLMessageDataModel").append(')') }
}
