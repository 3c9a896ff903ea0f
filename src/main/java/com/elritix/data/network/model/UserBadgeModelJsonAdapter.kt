/*
 * Converts UserBadgeModel to and from JSON with Moshi, sending all seven fields through one shared
 * BadgeItemModel adapter. Reading walks the object once, matches keys by their position in a fixed
 * options table and records in a bitmask which keys appeared. That mask then picks between the
 * plain constructor and Kotlin's defaults-aware constructor, which is found by reflection and
 * cached. Writing emits every key in the same fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import kotlin.jvm.internal.DefaultConstructorMarker

class UserBadgeModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserBadgeModel>() {
    /**
     * The order of these keys fixes the indices selectName returns in fromJson, from 0 for pay to
     * 6 for user_premium, so reordering this list without the when branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pay", "feedback", "task_daily",
            "message_center", "event_center", "prize_center", "user_premium")

    /**
     * One adapter serves all seven properties because they share the nullable BadgeItemModel type.
     */
    private val nullableBadgeItemModelAdapter: JsonAdapter<BadgeItemModel?> =
            moshi.adapter(BadgeItemModel::class.java, emptySet(), "pay")

    @Volatile
    private var constructorRef: Constructor<UserBadgeModel>? = null

    override fun fromJson(reader: JsonReader): UserBadgeModel {
        var pay: BadgeItemModel? = null
        var feedback: BadgeItemModel? = null
        var taskDaily: BadgeItemModel? = null
        var message: BadgeItemModel? = null
        var eventCenter: BadgeItemModel? = null
        var prizeCenter: BadgeItemModel? = null
        var userPremium: BadgeItemModel? = null
        // Starts with all 32 bits set; each recognized key clears its own bit (bit 0 for pay up to
        // bit 6 for user_premium), so a bit still set means that key was absent. A key present
        // with a JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index into options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    pay = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    feedback = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    taskDaily = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    message = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    eventCenter = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    prizeCenter = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    userPremium = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all seven keys were seen, only the upper 25 bits remain set (0xffffff80), so the
        // primary constructor can take every value directly.
        if (mask0 == 0xffffff80.toInt()) {
            return UserBadgeModel(
                pay = pay,
                feedback = feedback,
                taskDaily = taskDaily,
                message = message,
                eventCenter = eventCenter,
                prizeCenter = prizeCenter,
                userPremium = userPremium
            )
        } else {
            // Otherwise the synthetic constructor takes the seven values plus the mask, and Kotlin
            // applies a parameter's default wherever its bit is still set. Example: JSON holding
            // only pay and feedback yields mask 0xfffffffc, so the other five get their null
            // defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserBadgeModel> =
                constructorRef ?:
                    UserBadgeModel::class.java.getDeclaredConstructor(BadgeItemModel::class.java,
                        BadgeItemModel::class.java, BadgeItemModel::class.java, BadgeItemModel::class.java,
                        BadgeItemModel::class.java, BadgeItemModel::class.java, BadgeItemModel::class.java,
                        Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                        constructorRef = it
                    }
            // The trailing null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                pay,
                feedback,
                taskDaily,
                message,
                eventCenter,
                prizeCenter,
                userPremium,
                mask0,
                null
            )
        }
    }

    /**
     * Delegates each of the seven values, null or not, to the shared adapter, but throws on a null
     * UserBadgeModel instead of writing it.
     */
    override fun toJson(writer: JsonWriter, value: UserBadgeModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pay")
        nullableBadgeItemModelAdapter.toJson(writer, value.pay)
        writer.name("feedback")
        nullableBadgeItemModelAdapter.toJson(writer, value.feedback)
        writer.name("task_daily")
        nullableBadgeItemModelAdapter.toJson(writer, value.taskDaily)
        writer.name("message_center")
        nullableBadgeItemModelAdapter.toJson(writer, value.message)
        writer.name("event_center")
        nullableBadgeItemModelAdapter.toJson(writer, value.eventCenter)
        writer.name("prize_center")
        nullableBadgeItemModelAdapter.toJson(writer, value.prizeCenter)
        writer.name("user_premium")
        nullableBadgeItemModelAdapter.toJson(writer, value.userPremium)
        writer.endObject()
    }

    /**
     * 36 is exactly the length of the finished text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("UserBadgeModel").append(')')
        }
}
