/*
 * Converts UserWelfareDetailModel to and from a JSON object with twelve snake_case keys through
 * Moshi. Reading walks the object once and hands each known key to a shared adapter for its type.
 * It records in a bitmask which keys appeared, then calls the plain constructor, or a cached
 * reflective default-argument constructor when any key was absent. Writing always emits all twelve
 * keys in a fixed order. The options table, the when branches and the mask bit positions must all
 * keep the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to look up the value adapters once, at construction; every fromJson
 * and toJson call then reuses those adapters and the cached constructor.
 */
class UserWelfareDetailModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserWelfareDetailModel>() {
    @Volatile
    private var constructorRef: Constructor<UserWelfareDetailModel>? = null

    /**
     * selectName returns a key's index in this list, so indexes 0 to 11 must line up with the when
     * branches below and with mask bits 0 to 11; the JSON key comfirm_rect feeds the confirmRect
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "desc",
            "url", "image", "icon", "group_id", "start_time", "end_time", "pop_position",
            "cancel_rect", "comfirm_rect")

    /**
     * One Int adapter serves id, group_id and pop_position, and the String adapter below serves
     * all five text keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "startTime")

    /**
     * The elements use the boxed Float type because a List holds objects; this one adapter reads
     * and writes both rectangle keys.
     */
    private val listOfFloatAdapter: JsonAdapter<List<Float>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
            emptySet(), "cancelRect")

    override fun fromJson(reader: JsonReader): UserWelfareDetailModel {
        // Primitive properties start at 0 rather than null because the default-argument
        // constructor takes primitive int and long parameters, and reflection cannot pass null to
        // those. When such a key is absent, its set mask bit makes the constructor ignore this
        // placeholder.
        var id: Int? = 0
        var title: String? = null
        var desc: String? = null
        var url: String? = null
        var image: String? = null
        var icon: String? = null
        var groupId: Int? = 0
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var popPosition: Int? = 0
        var cancelRect: List<Float>? = null
        var comfirmRect: List<Float>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for any known key fails through Util.unexpectedNull, which
            // names both the property and the JSON key. A repeated key simply overwrites the
            // earlier value, and its bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                            "desc", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                            "image", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                            "icon", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
                            "group_id", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
                            "start_time", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                            "end_time", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    popPosition = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popPosition",
                            "pop_position", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    cancelRect = listOfFloatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cancelRect",
                            "cancel_rect", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    comfirmRect = listOfFloatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmRect",
                            "comfirm_rect", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 through 11 of -1 leaves 0xFFFFF000, which is -4096. For example, if only
        // end_time is missing, bit 8 stays set and the mask is -3840, so the else branch runs.
        if (mask0 == -4096) {
            // All twelve properties were present.
            return UserWelfareDetailModel(
                    id = id as Int,
                    title = title as String,
                    desc = desc as String,
                    url = url as String,
                    image = image as String,
                    icon = icon as String,
                    groupId = groupId as Int,
                    startTime = startTime as Long,
                    endTime = endTime as Long,
                    popPosition = popPosition as Int,
                    cancelRect = cancelRect as List<Float>,
                    confirmRect = comfirmRect as List<Float>
                    )
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<UserWelfareDetailModel> = this.constructorRef
                    ?: UserWelfareDetailModel::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            List::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The mask goes in as the extra Int parameter. Under Kotlin's default-argument
            // convention, a set bit tells the constructor to use the declared default for that
            // parameter, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    id,
                    title,
                    desc,
                    url,
                    image,
                    icon,
                    groupId,
                    startTime,
                    endTime,
                    popPosition,
                    cancelRect,
                    comfirmRect,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Always writes every property, including both lists, so output read back by fromJson takes
     * the all-present path. A null value throws here, so callers that need null must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserWelfareDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("group_id")
        intAdapter.toJson(writer, value.groupId)
        writer.name("start_time")
        longAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        longAdapter.toJson(writer, value.endTime)
        writer.name("pop_position")
        intAdapter.toJson(writer, value.popPosition)
        writer.name("cancel_rect")
        listOfFloatAdapter.toJson(writer, value.cancelRect)
        writer.name("comfirm_rect")
        listOfFloatAdapter.toJson(writer, value.confirmRect)
        writer.endObject()
    }

    /**
     * Capacity 44 is the 21 characters of the prefix, plus the 22 of the model name, plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString (capacity = 44) {
            append("GeneratedJsonAdapter(").append("UserWelfareDetailModel").append(')') }
}
