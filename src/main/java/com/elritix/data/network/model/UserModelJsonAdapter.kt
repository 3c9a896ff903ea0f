/*
 * Converts between JSON objects with snake_case user keys and UserModel instances using Moshi's
 * streaming reader and writer. Reading walks the object once and matches each key against a fixed
 * options table by index. It decodes the value with a per-type adapter shared by several
 * properties and clears one bit per matched key in a mask. When every key was seen, the primary
 * constructor is called directly; otherwise the mask goes to Kotlin's synthetic defaults
 * constructor, which is looked up by reflection once and cached. Writing always emits all eighteen
 * keys in table order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserModel>() {
    /**
     * The position of each name here is both the index selectName returns and the bit number
     * cleared in fromJson, so inserting or reordering a name means renumbering the when branches,
     * the bit shifts and the all-present mask together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id", "user_nick",
        "user_avatar", "user_mobile", "user_email",
        "user_email_verify", "user_reg_time", "user_vip_level",
        "user_vip_time", "user_vip_expiry", "user_coin",
        "user_premium", "dedicated_premium", "sign_in",
        "vip_state", "follow_author_number",
        "first_login", "user_identity"
    )

    /**
     * Each value type has one adapter, shared by every property of that type; the string passed is
     * just the first property of that type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "id"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "nick"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "regTime"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "checkIn"
    )

    /**
     * Caches the reflective defaults-constructor lookup. It is volatile so a constructor stored by
     * one thread is seen by others; two threads racing on first use each look it up and store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserModel>? = null

    override fun fromJson(reader: JsonReader): UserModel {
        // Locals start at placeholder values. For a key absent from the JSON, the placeholder
        // passed on is ignored, because its mask bit stays set and the constructor's declared
        // default is used instead.
        var id = 0
        var nick: String? = null
        var avatar: String? = null
        var mobile: String? = null
        var email: String? = null
        var emailVerify = 0
        var regTime = 0L
        var vipLevel = 0
        var vipTime = 0L
        var vipExpiry = 0L
        var coin = 0
        var premium = 0
        var dedicatedPremium = 0
        var checkIn = false
        var vipState = false
        var followAuthorNumber = 0
        var firstLogin = false
        var userIdentity = 0
        // A cleared bit marks a property read from the JSON; set bits fall back to the constructor defaults.
        var mask0 = -1

        // Fails if the next token is not an object start, so a JSON null or array here throws
        // rather than yielding a model.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key within options, or -1 for a key not in the
            // table.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws JsonDataException naming both the property
                    // and the JSON key, rather than falling back to the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "user_id",
                        reader
                    )
                    // Clears bit 0, so -1 becomes -2 (0xFFFFFFFE). A duplicate key overwrites the
                    // earlier value and clears an already-cleared bit, so the last occurrence
                    // wins.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nick", "user_nick",
                        reader
                    )
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "avatar", "user_avatar",
                        reader
                    )
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mobile", "user_mobile",
                        reader
                    )
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "email", "user_email",
                        reader
                    )
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    emailVerify = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "emailVerify", "user_email_verify",
                        reader
                    )
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    regTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "regTime", "user_reg_time",
                        reader
                    )
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    vipLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipLevel", "user_vip_level",
                        reader
                    )
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    vipTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipTime", "user_vip_time",
                        reader
                    )
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    vipExpiry = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipExpiry", "user_vip_expiry",
                        reader
                    )
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coin", "user_coin",
                        reader
                    )
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "premium", "user_premium",
                        reader
                    )
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dedicatedPremium", "dedicated_premium",
                        reader
                    )
                    mask0 = mask0 and (1 shl 12).inv()
                }

                // The JSON key sign_in feeds the checkIn local, which goes to the fourteenth
                // constructor position.
                13 -> {
                    checkIn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "checkIn", "sign_in",
                        reader
                    )
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    vipState = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipState", "vip_state",
                        reader
                    )
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    followAuthorNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "followAuthorNumber", "follow_author_number",
                        reader
                    )
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    firstLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "firstLogin", "first_login",
                        reader
                    )
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    userIdentity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userIdentity", "user_identity",
                        reader
                    )
                    // Bit 17 is the highest one used, so only the low 18 bits of the mask ever
                    // change.
                    mask0 = mask0 and (1 shl 17).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched key and skipValue discards its whole value,
                    // including nested objects or arrays, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // The loop exits only once hasNext is false, so this consumes the closing brace of the
        // object.
        reader.endObject()
        // -262144 is -1 with bits 0 through 17 cleared (0xFFFC0000), which happens only when each
        // of the 18 keys was matched at least once. Example: if only user_id and user_nick arrive,
        // mask0 is -1 & ~1 & ~2 = -4, and the else branch runs.
        if (mask0 == -262144) {
            // All 18 properties were present.
            return UserModel(
                id,
                nick as String,
                avatar as String,
                mobile as String,
                email as String,
                emailVerify,
                regTime,
                vipLevel,
                vipTime,
                vipExpiry,
                coin,
                premium,
                dedicatedPremium,
                checkIn,
                vipState,
                followAuthorNumber,
                firstLogin,
                userIdentity
            )
        } else {
            // The synthetic constructor takes the 18 properties, then an Int bitmask of parameters
            // to default, then a marker parameter; the nineteenth Int type listed here is that
            // mask.
            val localConstructor: Constructor<UserModel> = this.constructorRef
                ?: UserModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passing mask0 lets the constructor replace each argument whose bit is set with its
            // declared default, and the trailing null fills the marker slot. For an empty object
            // mask0 is still -1, so every parameter is defaulted.
            return localConstructor.newInstance(
                id,
                nick,
                avatar,
                mobile,
                email,
                emailVerify,
                regTime,
                vipLevel,
                vipTime,
                vipExpiry,
                coin,
                premium,
                dedicatedPremium,
                checkIn,
                vipState,
                followAuthorNumber,
                firstLogin,
                userIdentity,
                mask0,
                null
            )
        }
    }

    /**
     * Unlike a missing key in fromJson, a null value is rejected outright; a caller that needs
     * JSON null must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: UserModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call in the same order as options, whether or not the value
        // equals its default.
        writer.beginObject()
        writer.name("user_id")
        // JSON keys are taken from differently named properties (user_id from userId, sign_in from
        // signIn); these names must stay in step with options and with fromJson.
        intAdapter.toJson(writer, value.userId)
        writer.name("user_nick")
        stringAdapter.toJson(writer, value.userNick)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value.userAvatar)
        writer.name("user_mobile")
        stringAdapter.toJson(writer, value.userMobile)
        writer.name("user_email")
        stringAdapter.toJson(writer, value.userEmail)
        writer.name("user_email_verify")
        intAdapter.toJson(writer, value.userEmailVerify)
        writer.name("user_reg_time")
        longAdapter.toJson(writer, value.userRegTime)
        writer.name("user_vip_level")
        intAdapter.toJson(writer, value.userVipLevel)
        writer.name("user_vip_time")
        longAdapter.toJson(writer, value.userVipTime)
        writer.name("user_vip_expiry")
        longAdapter.toJson(writer, value.userVipExpiry)
        writer.name("user_coin")
        intAdapter.toJson(writer, value.userCoin)
        writer.name("user_premium")
        intAdapter.toJson(writer, value.userPremium)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("sign_in")
        booleanAdapter.toJson(writer, value.signIn)
        writer.name("vip_state")
        booleanAdapter.toJson(writer, value.vipState)
        writer.name("follow_author_number")
        intAdapter.toJson(writer, value.followAuthorNumber)
        writer.name("first_login")
        booleanAdapter.toJson(writer, value.firstLogin)
        writer.name("user_identity")
        intAdapter.toJson(writer, value.userIdentity)
        writer.endObject()
    }

    /**
     * Returns a fixed label identifying this adapter when it is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(UserModel)"
    }
}
