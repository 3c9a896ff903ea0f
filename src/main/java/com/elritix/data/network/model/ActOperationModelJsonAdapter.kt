/*
 * Converts ActOperationModel to and from JSON with Moshi, one property at a time. The constructor
 * fetches one delegate adapter per value type from the supplied Moshi, and both fromJson and
 * toJson pass each property through the matching delegate. Reading matches keys against a fixed
 * options table, collects values into nullable locals, then builds the model with defaults for
 * anything absent. Writing emits all sixteen keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActOperationModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActOperationModel>() {

    /**
     * Positions here are the indices returned by selectName and matched by the when branches in
     * fromJson, so "group_id" must stay at index 4; inserting or reordering a key without
     * renumbering those branches would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "desc",
        "url",
        "group_id",
        "start_time",
        "end_time",
        "update_time",
        "pop_position",
        "pop_type",
        "pop_relation_id",
        "image",
        "cancel_rect",
        "confirm_rect",
        "type",
        "event_id"
    )

    /**
     * One Int delegate is shared by all six Int properties: id, groupId, popPosition, popType,
     * popRelationId and type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "startTime")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "updateTime")

    /**
     * List elements are boxed, hence javaObjectType; this single delegate handles both cancelRect
     * and confirmRect.
     */
    private val listOfFloatAdapter: JsonAdapter<List<Float>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(), "cancelRect"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ActOperationModel)"

    /**
     * Accepts keys in any order, and a key that appears twice keeps its last value. For example
     * {"id":5,"extra":1} sets id to 5, skips extra, and leaves every other property at its
     * default.
     */
    override fun fromJson(reader: JsonReader): ActOperationModel {
        reader.beginObject()
        var id: Int? = null
        var title: String? = null
        var desc: String? = null
        var url: String? = null
        var groupId: Int? = null
        var startTime: Long? = null
        var endTime: Long? = null
        var updateTime: Float? = null
        var popPosition: Int? = null
        var popType: Int? = null
        var popRelationId: Int? = null
        var image: String? = null
        var cancelRect: List<Float>? = null
        var confirmRect: List<Float>? = null
        var type: Int? = null
        var eventId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws an exception naming both the property and the JSON
                // key, unlike an absent key, which falls back to 0; so {"id":null} fails while {}
                // yields id 0.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                4 -> groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "group_id", reader)
                5 -> startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startTime", "start_time", reader
                )
                6 -> endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "end_time", reader)
                7 -> updateTime = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "updateTime", "update_time", reader
                )
                8 -> popPosition = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "popPosition", "pop_position", reader
                )
                9 -> popType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popType", "pop_type", reader)
                10 -> popRelationId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "popRelationId", "pop_relation_id", reader
                )
                11 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                12 -> cancelRect = listOfFloatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cancelRect", "cancel_rect", reader
                )
                13 -> confirmRect = listOfFloatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "confirmRect", "confirm_rect", reader
                )
                14 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                15 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "eventId", "event_id", reader
                )
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()

        // Each fallback repeats the default in ActOperationModel, so a missing key gives the same
        // value as the no-argument constructor; change both places together.
        return ActOperationModel(
            id = id ?: 0,
            title = title ?: "",
            desc = desc ?: "",
            url = url ?: "",
            groupId = groupId ?: 0,
            startTime = startTime ?: 0L,
            endTime = endTime ?: 0L,
            updateTime = updateTime ?: 0F,
            popPosition = popPosition ?: 0,
            popType = popType ?: 0,
            popRelationId = popRelationId ?: 0,
            image = image ?: "",
            cancelRect = cancelRect ?: emptyList(),
            confirmRect = confirmRect ?: emptyList(),
            type = type ?: 0,
            eventId = eventId ?: ""
        )
    }

    /**
     * This adapter cannot write a null model itself; callers that need a JSON null wrap it with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ActOperationModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All sixteen keys are written every time, including default values, in the same order as
        // the options table.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("group_id")
        intAdapter.toJson(writer, value.groupId)
        writer.name("start_time")
        longAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("update_time")
        floatAdapter.toJson(writer, value.updateTime)
        writer.name("pop_position")
        intAdapter.toJson(writer, value.popPosition)
        writer.name("pop_type")
        intAdapter.toJson(writer, value.popType)
        writer.name("pop_relation_id")
        intAdapter.toJson(writer, value.popRelationId)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("cancel_rect")
        listOfFloatAdapter.toJson(writer, value.cancelRect)
        writer.name("confirm_rect")
        listOfFloatAdapter.toJson(writer, value.confirmRect)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("event_id")
        stringAdapter.toJson(writer, value.eventId)
        writer.endObject()
    }
}
