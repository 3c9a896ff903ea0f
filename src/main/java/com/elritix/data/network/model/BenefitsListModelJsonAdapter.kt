/*
 * Converts between JSON objects and BenefitsListModel with Moshi, mapping 21 snake_case keys to
 * the model's properties. fromJson reads keys in any order through the options table and hands
 * each value to a shared Int, String or Long adapter. It clears one bit of a mask for every key it
 * sees. When all keys appeared it calls the primary constructor; otherwise it calls Kotlin's
 * default-argument constructor through reflection, passing the mask so omitted parameters take
 * their declared defaults. toJson writes every property back under the same keys in the same
 * order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Resolves the three value adapters once, at construction, and reuses them for every field of
 * every object read or written.
 */
class BenefitsListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitsListModel>() {
    /**
     * Position in this list is the index selectName returns, and fromJson's when branches and mask
     * bits depend on it: the key at index n clears bit 1 shl n. Reordering or inserting a key here
     * means changing both the branches and the final mask constant.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "unit",
            "reward_value",
            "status_code",
            "task_name",
            "desc",
            "icon",
            "max",
            "progress",
            "progress_unit",
            "action_name",
            "action",
            "ad_type",
            "ad_id",
            "url",
            "deep_link",
            "task_type",
            "task_group_id",
            "task_reuse_num",
            "task_finish_num",
            "task_seconds"
    )

    /**
     * One Int adapter serves all nine Int fields, not only id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * One String adapter serves all eleven String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unit")
    /**
     * Only task_seconds is read and written through this Long adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "taskSeconds")

    /**
     * Caches the default-argument constructor, filled on the first read that lacks a key.
     * Volatile, so a reference stored by one thread is seen by others; two threads racing on the
     * first lookup may each resolve and store it.
     */
    @Volatile
    private var constructorRef: Constructor<BenefitsListModel>? = null

    override fun toString(): String {
        // Capacity 39 is the exact length of the result (21 + 17 + 1 characters), so the builder
        // never has to grow.
        return buildString(39) { 
            append("GeneratedJsonAdapter(")
            append("BenefitsListModel")
            append(')')
        }
    }

    /**
     * Primitive locals start at zero and String locals at null. These placeholders reach the
     * object only on the reflective path, where a set mask bit makes the constructor use the
     * declared default instead.
     */
    override fun fromJson(reader: JsonReader): BenefitsListModel {
        reader.beginObject()
        var id: Int = 0
        var unit: String? = null
        var rewardValue: Int = 0
        var statusCode: String? = null
        var taskName: String? = null
        var desc: String? = null
        var icon: String? = null
        var max: Int = 0
        var progress: Int = 0
        var progressUnit: String? = null
        var actionName: String? = null
        var action: String? = null
        var adType: Int = 0
        var adId: String? = null
        var url: String? = null
        var deepLink: String? = null
        var taskType: Int = 0
        var groupId: Int = 0
        var taskReuseNum: Int = 0
        var taskFinishNum: Int = 0
        var taskSeconds: Long = 0L
        // All 32 bits start set, and each key read clears its own bit. A bit still set among the
        // low 21 therefore marks a key that was absent from the JSON.
        var mask: Int = -1
        done@while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a key throws a JsonDataException naming both the
                    // property and the key; only an absent key leads to a default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // 1.inv() is all ones except bit 0. Each later branch clears bit 1 shl index,
                    // up to 1048576 (bit 20) for task_seconds.
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A key repeated in the JSON overwrites the earlier value, and clearing an
                    // already-cleared bit changes nothing.
                    unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    rewardValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rewardValue", "reward_value", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    statusCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode", "status_code", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    taskName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskName", "task_name", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    max = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    progress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    progressUnit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progressUnit", "progress_unit", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    actionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionName", "action_name", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    adType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "ad_type", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "ad_id", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    deepLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    taskType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskType", "task_type", reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "task_group_id", reader)
                    mask = mask and 131072.inv()
                }
                18 -> {
                    taskReuseNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskReuseNum", "task_reuse_num", reader)
                    mask = mask and 262144.inv()
                }
                19 -> {
                    taskFinishNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskFinishNum", "task_finish_num", reader)
                    mask = mask and 524288.inv()
                }
                20 -> {
                    taskSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskSeconds", "task_seconds", reader)
                    mask = mask and 1048576.inv()
                }
                else -> continue@done
            }
        }
        // endObject needs the loop to have consumed every name and value in the object.
        reader.endObject()
        // -2097152 is -1 with the low 21 bits cleared, that is -(1 shl 21), reached only when all
        // 21 keys were read. For example, if only desc is absent, bit 5 stays set, mask is
        // -2097120, and the reflective branch runs.
        if (mask == -2097152) {
            // On this branch every String local was assigned a non-null value, so the !!
            // assertions hold.
            return BenefitsListModel(
                    id = id,
                    unit = unit!!,
                    rewardValue = rewardValue,
                    statusCode = statusCode!!,
                    taskName = taskName!!,
                    desc = desc!!,
                    icon = icon!!,
                    max = max,
                    progress = progress,
                    progressUnit = progressUnit!!,
                    actionName = actionName!!,
                    action = action!!,
                    adType = adType,
                    adId = adId!!,
                    url = url!!,
                    deepLink = deepLink!!,
                    taskType = taskType,
                    taskGroupId = groupId,
                    taskReuseNum = taskReuseNum,
                    taskFinishNum = taskFinishNum,
                    taskSeconds = taskSeconds
            )
        } else {
            // The parameter types list the 21 properties in declaration order, then an Int for the
            // mask and the DefaultConstructorMarker, the shape Kotlin gives a constructor with
            // default arguments. The lookup throws if BenefitsListModel declares no constructor of
            // that shape.
            val localConstructor: Constructor<BenefitsListModel> = this.constructorRef ?: BenefitsListModel::class.java.getDeclaredConstructor(
                    Int::class.java, String::class.java, Int::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, Int::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, Long::class.java, Int::class.java,
                    DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // Absent keys still pass their null or zero placeholder in position, and the
            // constructor replaces each one whose bit is set in mask. The trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                    id,
                    unit,
                    rewardValue,
                    statusCode,
                    taskName,
                    desc,
                    icon,
                    max,
                    progress,
                    progressUnit,
                    actionName,
                    action,
                    adType,
                    adId,
                    url,
                    deepLink,
                    taskType,
                    groupId,
                    taskReuseNum,
                    taskFinishNum,
                    taskSeconds,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BenefitsListModel?) {
        // Null handling is left to a nullSafe() wrapper; this adapter never writes a JSON null for
        // the whole object.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same spelling and order as the options table, so the output
        // contains every key fromJson looks for.
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.name("reward_value")
        intAdapter.toJson(writer, value.rewardValue)
        writer.name("status_code")
        stringAdapter.toJson(writer, value.statusCode)
        writer.name("task_name")
        stringAdapter.toJson(writer, value.taskName)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("max")
        intAdapter.toJson(writer, value.max)
        writer.name("progress")
        intAdapter.toJson(writer, value.progress)
        writer.name("progress_unit")
        stringAdapter.toJson(writer, value.progressUnit)
        writer.name("action_name")
        stringAdapter.toJson(writer, value.actionName)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("ad_type")
        intAdapter.toJson(writer, value.adType)
        writer.name("ad_id")
        stringAdapter.toJson(writer, value.adId)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("deep_link")
        stringAdapter.toJson(writer, value.deepLink)
        writer.name("task_type")
        intAdapter.toJson(writer, value.taskType)
        // The property taskGroupId goes out as task_group_id, the key fromJson reads into its
        // local groupId.
        writer.name("task_group_id")
        intAdapter.toJson(writer, value.taskGroupId)
        writer.name("task_reuse_num")
        intAdapter.toJson(writer, value.taskReuseNum)
        writer.name("task_finish_num")
        intAdapter.toJson(writer, value.taskFinishNum)
        writer.name("task_seconds")
        longAdapter.toJson(writer, value.taskSeconds)
        writer.endObject()
    }
}
