/*
 * Converts between JSON objects and BenefitsCardModel with Moshi, reading and writing nineteen
 * keys. The options list fixes a key order whose indices the branches in fromJson rely on, and
 * four value adapters, each shared by every property of its type, do the per-value work. fromJson
 * records which keys appeared in a bit mask, then either calls the full constructor or a
 * default-filling constructor that it finds by reflection and caches in constructorRef. toJson
 * writes every property back under the same keys, so its output read back through fromJson yields
 * the same property values.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BenefitsCardModelJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitsCardModel>() {
    /**
     * selectName returns each name's index in this list, and in fromJson branch n clears mask bit
     * 1 shl n; reordering or inserting a name means renumbering the branches, the masks and the
     * all-read constant -524288.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id",
        "start_time",
        "expiry_time",
        "status",
        "id",
        "prize_type",
        "prize_name",
        "reward_value",
        "valid_day",
        "reward_title",
        "prize_status",
        "desc",
        "img",
        "url",
        "title",
        "short_title",
        "action_name",
        "action",
        "isExpire"
    )

    /**
     * Shared by the seven Int properties: userId, status, prizeId, prizeType, rewardValue,
     * validDay and prizeStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet<Annotation>(),
        "userId"
    )

    /**
     * Serves both start_time and expiry_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet<Annotation>(),
        "startTime"
    )

    /**
     * Shared by all nine String properties, from prizeName through action.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "prizeName"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet<Annotation>(),
        "isExpire"
    )

    @Volatile
    private var constructorRef: Constructor<BenefitsCardModel>? = null

    /**
     * Keys may come in any order and unknown keys are skipped. A later duplicate key overwrites
     * the earlier value, and an explicit JSON null for a known key throws the exception built by
     * Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): BenefitsCardModel {
        // A set bit marks a property that keeps its default value
        var sourceMask = -1

        reader.beginObject()
        // Placeholders: when a key is absent, its value here is still passed, but the
        // cleared-or-set mask bit makes the constructor use the declared default instead.
        var userId1: Int? = 0
        var startTime1: Long? = 0L
        var expiryTime1: Long? = 0L
        var status1: Int? = 0
        var prizeId: Int? = 0
        var prizeType: Int? = 0
        var prizeName: String? = null
        var rewardValue: Int? = 0
        var validDay: Int? = 0
        var rewardTitle: String? = null
        var prizeStatus: Int? = 0
        var desc: String? = null
        var img: String? = null
        var url: String? = null
        var title: String? = null
        var shortDesc: String? = null
        var buttonText: String? = null
        var action: String? = null
        var isExpire1: Boolean? = false
        // Runs once per name in the object, so an empty object {} skips the loop entirely and
        // keeps the mask at -1.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name and its value are both consumed so that the next hasNext
                    // starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    userId1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userId",
                        "user_id",
                        reader
                    )
                    // Clearing bit 0 records that user_id was present; an object holding only
                    // user_id ends with mask -1 and 1.inv() = -2.
                    sourceMask = sourceMask and 1.inv()
                }

                1 -> {
                    startTime1 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTime",
                        "start_time",
                        reader
                    )
                    sourceMask = sourceMask and 2.inv()
                }

                2 -> {
                    expiryTime1 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expiryTime",
                        "expiry_time",
                        reader
                    )
                    sourceMask = sourceMask and 4.inv()
                }

                3 -> {
                    status1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    sourceMask = sourceMask and 8.inv()
                }

                4 -> {
                    prizeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prizeId", "id", reader)
                    sourceMask = sourceMask and 16.inv()
                }

                5 -> {
                    prizeType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prizeType",
                        "prize_type",
                        reader
                    )
                    sourceMask = sourceMask and 32.inv()
                }

                6 -> {
                    prizeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prizeName",
                        "prize_name",
                        reader
                    )
                    sourceMask = sourceMask and 64.inv()
                }

                7 -> {
                    rewardValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rewardValue",
                        "reward_value",
                        reader
                    )
                    sourceMask = sourceMask and 128.inv()
                }

                8 -> {
                    validDay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "validDay",
                        "valid_day",
                        reader
                    )
                    sourceMask = sourceMask and 256.inv()
                }

                9 -> {
                    rewardTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rewardTitle",
                        "reward_title",
                        reader
                    )
                    sourceMask = sourceMask and 512.inv()
                }

                10 -> {
                    prizeStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prizeStatus",
                        "prize_status",
                        reader
                    )
                    sourceMask = sourceMask and 1024.inv()
                }

                11 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    sourceMask = sourceMask and 2048.inv()
                }

                12 -> {
                    img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img", "img", reader)
                    sourceMask = sourceMask and 4096.inv()
                }

                13 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    sourceMask = sourceMask and 8192.inv()
                }

                14 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    sourceMask = sourceMask and 16384.inv()
                }

                15 -> {
                    shortDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shortDesc",
                        "short_title",
                        reader
                    )
                    // -32769 is 32768.inv(), which clears bit 15 for short_title; the next three
                    // branches clear bits 16 to 18 the same way.
                    sourceMask = sourceMask and (-32769)
                }

                16 -> {
                    buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "buttonText",
                        "action_name",
                        reader
                    )
                    sourceMask = sourceMask and (-65537)
                }

                17 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "action",
                        "action",
                        reader
                    )
                    sourceMask = sourceMask and (-131073)
                }

                18 -> {
                    isExpire1 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isExpire",
                        "isExpire",
                        reader
                    )
                    sourceMask = sourceMask and (-262145)
                }
            }
        }
        // Consumes the closing brace so the reader sits just after this object for any enclosing
        // adapter.
        reader.endObject()
        // Every property was read: the primary constructor can be called directly
        return if (sourceMask == -524288) {
            // -524288 has bits 0 to 18 clear and bits 19 to 31 set, which is exactly what -1
            // becomes after all nineteen clears. On this path every local was assigned a non-null
            // value, so the !! and as String casts cannot fail.
            BenefitsCardModel(
                userId1!!,
                startTime1!!,
                expiryTime1!!,
                status1!!,
                prizeId!!,
                prizeType!!,
                prizeName as String,
                rewardValue!!,
                validDay!!,
                rewardTitle as String,
                prizeStatus!!,
                desc as String,
                img as String,
                url as String,
                title as String,
                shortDesc as String,
                buttonText as String,
                action as String,
                isExpire1!!
            )
        } else {
            // Reached for example with mask -2. The lookup asks for nineteen value parameters plus
            // an Int mask and Util.DEFAULT_CONSTRUCTOR_MARKER; this is Kotlin's defaults
            // constructor, which uses each parameter's default where its mask bit is set. The
            // types must match BenefitsCardModel's constructor, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val constructorRef = this.constructorRef
                ?: BenefitsCardModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Arguments follow the lookup's parameter order, with sourceMask choosing defaults and
            // null filling the marker slot; for {} the mask is -1, so every property takes its
            // default.
            constructorRef.newInstance(
                userId1,
                startTime1,
                expiryTime1,
                status1,
                prizeId,
                prizeType,
                prizeName,
                rewardValue,
                validDay,
                rewardTitle,
                prizeStatus,
                desc,
                img,
                url,
                title,
                shortDesc,
                buttonText,
                action,
                isExpire1,
                sourceMask,
                null
            )
        }
    }

    /**
     * Writes all nineteen keys every time, defaults included, in options order. A nullable model
     * has to be passed through nullSafe() rather than here.
     */
    override fun toJson(writer: JsonWriter, value_: BenefitsCardModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("user_id")
        // Each local holds one property value just long as its adapter writes it under the
        // preceding name.
        val highestOneBit = value_.userId
        intAdapter.toJson(writer, highestOneBit)
        writer.name("start_time")
        val rotateLeft = value_.startTime
        longAdapter.toJson(writer, rotateLeft)
        writer.name("expiry_time")
        val rotateRight = value_.expiryTime
        longAdapter.toJson(writer, rotateRight)
        writer.name("status")
        val numberOfTrailingZeros = value_.status
        intAdapter.toJson(writer, numberOfTrailingZeros)
        writer.name("id")
        val numberOfLeadingZeros = value_.prizeId
        intAdapter.toJson(writer, numberOfLeadingZeros)
        writer.name("prize_type")
        val bitCount = value_.prizeType
        intAdapter.toJson(writer, bitCount)
        writer.name("prize_name")
        val highestOneBit2 = value_.prizeName
        stringAdapter.toJson(writer, highestOneBit2)
        writer.name("reward_value")
        val rotateLeft2 = value_.rewardValue
        intAdapter.toJson(writer, rotateLeft2)
        writer.name("valid_day")
        val rotateRight2 = value_.validDay
        intAdapter.toJson(writer, rotateRight2)
        writer.name("reward_title")
        val numberOfTrailingZeros2 = value_.rewardTitle
        stringAdapter.toJson(writer, numberOfTrailingZeros2)
        writer.name("prize_status")
        val numberOfLeadingZeros2 = value_.prizeStatus
        intAdapter.toJson(writer, numberOfLeadingZeros2)
        writer.name("desc")
        val bitCount2 = value_.desc
        stringAdapter.toJson(writer, bitCount2)
        writer.name("img")
        val highestOneBit3 = value_.img
        stringAdapter.toJson(writer, highestOneBit3)
        writer.name("url")
        val rotateLeft3 = value_.url
        stringAdapter.toJson(writer, rotateLeft3)
        writer.name("title")
        val rotateRight3 = value_.title
        stringAdapter.toJson(writer, rotateRight3)
        writer.name("short_title")
        val numberOfTrailingZeros3 = value_.shortDesc
        stringAdapter.toJson(writer, numberOfTrailingZeros3)
        writer.name("action_name")
        val numberOfLeadingZeros3 = value_.buttonText
        stringAdapter.toJson(writer, numberOfLeadingZeros3)
        writer.name("action")
        val bitCount3 = value_.action
        stringAdapter.toJson(writer, bitCount3)
        writer.name("isExpire")
        val bitCount4 = value_.isExpire
        booleanAdapter.toJson(writer, bitCount4)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 39 equals the length of the appended text, so the builder never has to
        // grow.
        return StringBuilder(39).apply {
            append("GeneratedJsonAdapter(BenefitsCardModel)")
        }.toString()
    }
}
