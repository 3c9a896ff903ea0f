/*
 * Converts between JSON objects and UserVipOwnerModel with Moshi, mapping sixteen snake_case keys
 * to constructor parameters. fromJson reads the object once. It matches each key against options
 * by position, stores the value in a local and clears that position's bit in mask0. Afterwards the
 * mask decides between calling the constructor directly and calling Kotlin's defaults constructor
 * by reflection, which constructorRef caches. toJson writes every property back under the same
 * keys. The four type adapters are shared by all fields of their type.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance at construction, from which the String, Boolean, Long and Int adapters
 * are resolved once; every read and write then reuses them.
 */
class UserVipOwnerModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserVipOwnerModel>() {
    /**
     * Key order here is a contract: selectName returns the position of the matched key, the when
     * branches in fromJson treat that position as the field, and position i owns bit 1 shl i in
     * mask0, for example "product_id" is 4 and clears 0x10. Reordering keys without renumbering
     * both would mix up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "desc",
        "is_open",
        "expiry_time",
        "is_auto_subscribe",
        "product_id",
        "purchase_token",
        "platform",
        "member_h5",
        "member_privilege_h5",
        "member_desc",
        "vip_type",
        "is_has_active",
        "subscript",
        "vip_paused_status",
        "paused_auto_resume_time",
        "vip_level"
    )

    /**
     * One instance serves all eight String fields, so the property name passed last is only a
     * label for Moshi's lookup and need not match the field being read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "desc")

    /**
     * Serves both Boolean fields; a JSON null comes back as null, which fromJson turns into an
     * unexpectedNull error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "opening")

    /**
     * Serves both Long fields, the two timestamps read from expiry_time and
     * paused_auto_resume_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "expiryTime")

    /**
     * Serves all four Int fields, including is_auto_subscribe, which is read as a number rather
     * than a boolean.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "autoRenewing")

    @Volatile
    private var constructorRef: Constructor<UserVipOwnerModel>? = null

    /**
     * Keys may arrive in any order, absent keys fall back to UserVipOwnerModel's defaults and
     * unknown keys are skipped, but a key whose value is JSON null throws instead of using the
     * default.
     */
    override fun fromJson(reader: JsonReader): UserVipOwnerModel {
        var desc: String? = null
        // Primitive-typed locals start at false, 0 or 0L rather than null because the reflective
        // path unboxes them into primitive parameters, where null cannot be passed; the
        // constructor ignores these placeholders for any field whose mask bit is still set.
        var opening: Boolean? = false
        var expiryTime: Long? = 0L
        var autoRenewing: Int? = 0
        var skuId: String? = null
        var purchaseToken: String? = null
        var platform: String? = null
        var memberH5: String? = null
        var memberPrivilegeH5: String? = null
        var memberDesc: String? = null
        var vipType: Int? = 0
        var isHasActive: Boolean? = false
        var subscript: String? = null
        var vipPausedStatus: Int? = 0
        var pausedAutoResumeTime: Long? = 0L
        var vipLevel: Int? = 0
        // All 32 bits start set; each field read clears its own bit among the low 16, so a bit
        // left set means absent, use the default. Example: an object with only "desc" and
        // "is_open" leaves 0xfffffffc.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields -1 for any key not listed in options, which the last branch
            // handles.
            when (reader.selectName(options)) {
                0 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                    // A repeated key overwrites the earlier value, and clearing a bit that is
                    // already clear changes nothing.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    opening = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("opening", "is_open", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    expiryTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    autoRenewing = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("autoRenewing", "is_auto_subscribe", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    skuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "skuId", "product_id", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    purchaseToken = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("purchaseToken", "purchase_token", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    platform = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("platform", "platform", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    memberH5 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("memberH5", "member_h5", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    memberPrivilegeH5 = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("memberPrivilegeH5", "member_privilege_h5", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    memberDesc = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("memberDesc", "member_desc", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    vipType = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("vipType", "vip_type", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    isHasActive = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isHasActive", "is_has_active", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    subscript = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subscript", "subscript", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    vipPausedStatus = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("vipPausedStatus", "vip_paused_status", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    pausedAutoResumeTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pausedAutoResumeTime", "paused_auto_resume_time",
                                reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    vipLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipLevel", "vip_level", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole value, including any nested object or array, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All sixteen fields present: call the primary constructor directly.
        return if (mask0 == 0xffff0000.toInt()) {
            // Reached only when the low 16 bits are all clear, meaning each local was assigned a
            // non-null value, so none of these !! assertions can throw.
            UserVipOwnerModel(
                desc = desc!!,
                opening = opening!!,
                expiryTime = expiryTime!!,
                autoRenewing = autoRenewing!!,
                skuId = skuId!!,
                purchaseToken = purchaseToken!!,
                platform = platform!!,
                memberH5 = memberH5!!,
                memberPrivilegeH5 = memberPrivilegeH5!!,
                memberDesc = memberDesc!!,
                vipType = vipType!!,
                isHasActive = isHasActive!!,
                subscript = subscript!!,
                vipPausedStatus = vipPausedStatus!!,
                pausedAutoResumeTime = pausedAutoResumeTime!!,
                vipLevel = vipLevel!!
            )
        } else {
            // Its parameters are the 16 field types, then an Int mask naming which parameters to
            // replace with defaults, then a marker type that keeps the signature apart from the
            // primary constructor.
            val localConstructor: Constructor<UserVipOwnerModel> = constructorRef ?:
            UserVipOwnerModel::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Arguments follow the parameter order above; mask0 reports which fields were absent
            // and null fills the marker slot. With mask 0xfffffffc, desc and opening come from
            // JSON and the other fourteen take their defaults.
            localConstructor.newInstance(
                desc,
                opening,
                expiryTime,
                autoRenewing,
                skuId,
                purchaseToken,
                platform,
                memberH5,
                memberPrivilegeH5,
                memberDesc,
                vipType,
                isHasActive,
                subscript,
                vipPausedStatus,
                pausedAutoResumeTime,
                vipLevel,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all sixteen keys in the order of options; fromJson does not need that order, since it
     * accepts keys in any order.
     */
    override fun toJson(writer: JsonWriter, value_: UserVipOwnerModel?) {
        // A null model is rejected rather than written as JSON null; wrapping this adapter with
        // nullSafe() handles null before it reaches this method.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("is_open")
        booleanAdapter.toJson(writer, value_.opening)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.name("is_auto_subscribe")
        intAdapter.toJson(writer, value_.autoRenewing)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.skuId)
        writer.name("purchase_token")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("member_h5")
        stringAdapter.toJson(writer, value_.memberH5)
        writer.name("member_privilege_h5")
        stringAdapter.toJson(writer, value_.memberPrivilegeH5)
        writer.name("member_desc")
        stringAdapter.toJson(writer, value_.memberDesc)
        writer.name("vip_type")
        intAdapter.toJson(writer, value_.vipType)
        writer.name("is_has_active")
        booleanAdapter.toJson(writer, value_.isHasActive)
        writer.name("subscript")
        stringAdapter.toJson(writer, value_.subscript)
        writer.name("vip_paused_status")
        intAdapter.toJson(writer, value_.vipPausedStatus)
        writer.name("paused_auto_resume_time")
        longAdapter.toJson(writer, value_.pausedAutoResumeTime)
        writer.name("vip_level")
        intAdapter.toJson(writer, value_.vipLevel)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 17 for the
     * class name and 1 for ")".
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("UserVipOwnerModel").append(')') }
}
