/*
 * Reads and writes ActAllListModel as JSON, mapping the data array to list and next_id to nextId
 * through Moshi's list and int adapters. fromJson marks each key it reads by clearing a bit in a
 * mask. A complete object goes straight to the primary constructor. A partial one goes through the
 * cached default-argument constructor, so the missing property takes its declared default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ActAllListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActAllListModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "next_id")

    /**
     * MutableList and List are both java.util.List at runtime, so this adapter serves the
     * read-only list property.
     */
    private val listOfActAllModelAdapter: JsonAdapter<List<ActAllModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java, ActAllModel::class.java,
            ),
            emptySet(),
            "list"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "nextId")

    /**
     * The capacity 37 is the length of GeneratedJsonAdapter(ActAllListModel): 21 plus 15 plus 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ActAllListModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ActAllListModel {
        var list: List<ActAllModel>? = null
        // This starting 0 reaches the constructor only on the default path, where the still-set
        // bit makes the constructor use the declared default instead.
        var nextId: Int? = 0
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    list = listOfActAllModelAdapter.fromJson(reader)
                        ?: throw unexpectedNull("list", "data", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    nextId = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("nextId", "next_id", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both properties were read, so no default values are needed
        if (mask == 3.inv()) {
            return ActAllListModel(
                list = list as List<ActAllModel>,
                nextId = nextId!!
            )
        } else {
            val localConstructor = constructorRef
                ?: ActAllListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                list,
                nextId,
                mask,
                null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<ActAllListModel>? = null

    /**
     * Keys are written in the same order as options, and next_id is always present.
     */
    override fun toJson(writer: JsonWriter, value_: ActAllListModel?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        listOfActAllModelAdapter.toJson(writer, value.list)
        writer.name("next_id")
        intAdapter.toJson(writer, value.nextId)
        writer.endObject()
    }
}
