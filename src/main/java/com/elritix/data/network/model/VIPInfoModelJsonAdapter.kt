/*
 * Converts VIPInfoModel to and from JSON with Moshi. fromJson reads keys one by one through four
 * shared adapters and clears one mask bit per property found. With all nine present it calls the
 * primary constructor; otherwise it hands the mask to Kotlin's default-arguments constructor,
 * found by reflection once and cached, so absent keys get class defaults. toJson writes the
 * properties under their JSON names in declaration order, partly through JsonFieldWriter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.internal.Util as AdapterUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonhelper.JsonFieldWriter
import java.lang.reflect.Constructor

class VIPInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<VIPInfoModel>() {
    /**
     * Key order fixes the index selectName returns, which the when branches and mask bits depend
     * on (index 0 is bit 0, index 8 is bit 8), so reordering needs matching changes below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_open",
        "desc",
        "expiry_time",
        "member_h5",
        "member_privilege_h5",
        "member_desc",
        "vip_paused_status",
        "vip_level",
        "paused_auto_resume_time"
    )

    /**
     * Volatile so other threads see the cached constructor; a race between threads only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VIPInfoModel>? = null

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isOpen")

    /**
     * Shared by all four String properties, whatever its name argument says; intAdapter and
     * longAdapter are likewise shared by two properties each.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "expiryTime")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "vipPausedStatus")

    /**
     * Missing keys keep defaults, unknown keys are skipped, and a key given twice keeps its last
     * value; an explicit JSON null for a known key throws instead of using the default.
     */
    override fun fromJson(reader: JsonReader): VIPInfoModel {
        reader.beginObject()

        // These starting values are placeholders: when a key is absent its mask bit stays set and
        // the constructor ignores the value, so vipLevel's 0 here never replaces the class default
        // 1.
        var isOpen: Boolean = false
        var desc: String? = null
        var expiryTime: Long = 0L
        var memberH5: String? = null
        var memberPrivilegeH5: String? = null
        var memberDesc: String? = null
        var vipPausedStatus: Int = 0
        var vipLevel: Int = 0
        var pausedAutoResumeTime: Long = 0L
        // Each set bit marks a property that was not read and keeps its default value.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    isOpen = booleanAdapter.fromJson(reader)
                        ?: throw AdapterUtils.unexpectedNull(
                            "isOpen",
                            "is_open",
                            reader
                        )
                    // -2 is ~1, clearing bit 0; each later branch clears its own bit the same way,
                    // e.g. -257 is ~256 for index 8.
                    mask = mask and -2
                }

                1 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw AdapterUtils.unexpectedNull(
                            "desc",
                            "desc",
                            reader
                        )
                    mask = mask and -3
                }

                2 -> {
                    expiryTime = longAdapter.fromJson(reader)
                        ?: throw AdapterUtils.unexpectedNull(
                            "expiryTime",
                            "expiry_time",
                            reader
                        )
                    mask = mask and -5
                }

                3 -> {
                    memberH5 = stringAdapter.fromJson(reader)
                        ?: throw AdapterUtils.unexpectedNull(
                            "memberH5",
                            "member_h5",
                            reader
                        )
                    mask = mask and -9
                }

                4 -> {
                    memberPrivilegeH5 = stringAdapter.fromJson(reader)
                        ?: throw AdapterUtils.unexpectedNull(
                            "memberPrivilegeH5",
                            "member_privilege_h5",
                            reader
                        )
                    mask = mask and -17
                }

                5 -> {
                    memberDesc = stringAdapter.fromJson(reader)
                        ?: throw AdapterUtils.unexpectedNull(
                            "memberDesc",
                            "member_desc",
                            reader
                        )
                    mask = mask and -33
                }

                6 -> {
                    vipPausedStatus = intAdapter.fromJson(reader)
                        ?: throw AdapterUtils.unexpectedNull(
                            "vipPausedStatus",
                            "vip_paused_status",
                            reader
                        )
                    mask = mask and -65
                }

                7 -> {
                    vipLevel = intAdapter.fromJson(reader)
                        ?: throw AdapterUtils.unexpectedNull(
                            "vipLevel",
                            "vip_level",
                            reader
                        )
                    mask = mask and -129
                }

                8 -> {
                    pausedAutoResumeTime = longAdapter.fromJson(reader)
                        ?: throw AdapterUtils.unexpectedNull(
                            "pausedAutoResumeTime",
                            "paused_auto_resume_time",
                            reader
                        )
                    mask = mask and -257
                }
            }
        }
        reader.endObject()

        // Reading all nine clears bits 0 to 8, turning -1 into -512; only then are all four
        // Strings set, so the casts below hold.
        if (mask == -512) {

            return VIPInfoModel(
                isOpen,
                desc as String,
                expiryTime,
                memberH5 as String,
                memberPrivilegeH5 as String,
                memberDesc as String,
                vipPausedStatus,
                vipLevel,
                pausedAutoResumeTime
            )
        }
        var cache: Constructor<VIPInfoModel>? = this.constructorRef
        if (cache == null) {

            // The nine property types, then the Int mask and the marker, match the constructor
            // Kotlin emits for a class with default arguments.
            cache = VIPInfoModel::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                AdapterUtils.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = cache
        }

        // Example: JSON with only is_open and desc leaves mask -1 and not 3, which is -4, so bits
        // 2 to 8 make the constructor use defaults for the other seven properties; null fills the
        // marker slot.
        val instance = cache.newInstance(
            isOpen,
            desc,
            expiryTime,
            memberH5,
            memberPrivilegeH5,
            memberDesc,
            vipPausedStatus,
            vipLevel,
            pausedAutoResumeTime,
            mask,
            null
        )

        return instance
    }

    /**
     * Nullable input is rejected here; wrapping the adapter with nullSafe() lets null be written
     * as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: VIPInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("is_open")

        // The helper gets the value, its adapter and the next name, "desc"; the desc value below
        // is written with no name call of its own.
        JsonFieldWriter.writeJsonField(
            value.isOpen,
            booleanAdapter,
            writer,
            "desc"
        )

        stringAdapter.toJson(writer, value.desc)

        writer.name("expiry_time")

        JsonFieldWriter.writeJsonField(
            value.expiryTime,
            longAdapter,
            writer,
            "member_h5"
        )

        stringAdapter.toJson(writer, value.memberH5)

        writer.name("member_privilege_h5")

        stringAdapter.toJson(writer, value.memberPrivilegeH5)

        writer.name("member_desc")

        stringAdapter.toJson(writer, value.memberDesc)

        writer.name("vip_paused_status")

        // Same pattern: each call is passed the following key, and pausedAutoResumeTime below is
        // written with no name call of its own.
        JsonFieldWriter.writeJsonField(
            value.vipPausedStatus,
            intAdapter,
            writer,
            "vip_level"
        )

        JsonFieldWriter.writeJsonField(
            value.vipLevel,
            intAdapter,
            writer,
            "paused_auto_resume_time"
        )

        longAdapter.toJson(writer, value.pausedAutoResumeTime)

        writer.endObject()

    }

    /**
     * 34 is the exact length of the returned text, so the builder never grows.
     */
    override fun toString(): String {
        return StringBuilder(34)
            .append("GeneratedJsonAdapter(VIPInfoModel)")
            .toString()
    }
}
