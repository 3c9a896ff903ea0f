/*
 * Reads and writes DialogEventListModel as a JSON object with the keys "name" and "eventList". The
 * value of "name" goes through a Moshi String adapter, and the value of "eventList" goes through
 * an adapter for a list of DialogEventModel. fromJson records in a bit mask which keys appeared.
 * When both keys appeared, it builds the model directly; otherwise it uses a constructor found by
 * reflection, which fills in the missing properties. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DialogEventListModelJsonAdapter(moshi: Moshi) : JsonAdapter<DialogEventListModel>() {
    /**
     * The index of each name here is the case number that selectName returns, and it matches the
     * bit cleared in mask0: "name" is 0 and clears bit value 1, "eventList" is 1 and clears bit
     * value 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "eventList")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name"
    )
    /**
     * Built from the raw list type plus the element class, so Moshi can resolve an adapter for
     * List<DialogEventModel>.
     */
    private val listOfDialogEventModelAdapter: JsonAdapter<List<DialogEventModel>> =
        moshi.adapter<List<DialogEventModel>>(
            Types.newParameterizedType(
                MutableList::class.java,
                DialogEventModel::class.java
            ), emptySet(), "eventList"
        )

    @Volatile
    private var constructorRef: Constructor<DialogEventListModel>? = null

    override fun fromJson(reader: JsonReader): DialogEventListModel {
        reader.beginObject()
        var name: String? = null
        var eventList: List<DialogEventModel>? = null
        // Each bit still set marks a property absent from the JSON, left to its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here rather than counting as an absent key.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    eventList = listOfDialogEventModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventList", "eventList", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1 and 2 cleared is -4, so this branch runs only when both keys were read,
        // and the casts below then cannot see null.
        if (mask0 == -4) {
            return DialogEventListModel(
                name = name as String,
                eventList = eventList as List<DialogEventModel>
            )
        } else {
            val localConstructor: Constructor<DialogEventListModel> = this.constructorRef
                ?: DialogEventListModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker slot. Bits still set in mask0 tell the
            // constructor which arguments to replace with defaults; for example, mask0 of -2 (only
            // "name" read) makes it default eventList.
            return localConstructor.newInstance(name, eventList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DialogEventListModel?) {
        // Null values are rejected; a nullable field needs this adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("eventList")
        listOfDialogEventModelAdapter.toJson(writer, value.eventList)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DialogEventListModel)"
    }
}
