/*
 * Converts UserVIPInfoDetailModel to and from JSON for Moshi. Reading matches each key against a
 * fixed option table and hands the value to a per-type adapter. It also clears one bit of a mask
 * for each key it sees. The mask then chooses between the plain constructor and a reflective
 * defaults constructor that fills in the fields it did not see. Writing emits all four keys in a
 * fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserVIPInfoDetailModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserVIPInfoDetailModel>() {
    /**
     * selectName returns the index into this list, so the order must stay aligned with the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "privilege_info",
            "is_open", "expiry_time")

    private val listOfUserVIPRechargeModelAdapter: JsonAdapter<List<UserVIPRechargeModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserVIPRechargeModel::class.java),
            emptySet(), "rechargeList")

    private val privilegeInfoModelAdapter: JsonAdapter<PrivilegeInfoModel> =
            moshi.adapter(PrivilegeInfoModel::class.java, emptySet(), "privilegeInfo")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isOpen")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "expiryTime")

    /**
     * This holds the defaults constructor once the first partial read has looked it up, and later
     * reads reuse it; Volatile makes a stored value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<UserVIPInfoDetailModel>? = null

    override fun fromJson(reader: JsonReader): UserVIPInfoDetailModel {
        var rechargeList: List<UserVIPRechargeModel>? = null
        var privilegeInfo: PrivilegeInfoModel? = null
        var isOpen: Boolean? = false
        var expiryTime: Long? = 0L
        // All bits start set. Each key read clears its own bit (data 1, privilege_info 2, is_open
        // 4, expiry_time 8), so any bits still set mark parameters that need defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these keys throws here rather than falling back to
                    // the default.
                    rechargeList = listOfUserVIPRechargeModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rechargeList", "data", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    privilegeInfo = privilegeInfoModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("privilegeInfo", "privilege_info", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    isOpen = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isOpen", "is_open", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    expiryTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only data and is_open are present, the mask is -1 and not 1 and not 4, which
        // is 0xfffffffa. Bits 2 and 8 stay set, so the else branch lets the constructor default
        // privilegeInfo and expiryTime. The mask equals 0xfffffff0 only when all four keys were
        // read.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            UserVIPInfoDetailModel(
                    rechargeList = rechargeList!!,
                    privilegeInfo = privilegeInfo!!,
                    isOpen = isOpen!!,
                    expiryTime = expiryTime!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<UserVIPInfoDetailModel> =
                    this.constructorRef ?: UserVIPInfoDetailModel::class.java.getDeclaredConstructor(
                    List::class.java, PrivilegeInfoModel::class.java, Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // An absent privilegeInfo is passed as null, and an absent isOpen or expiryTime keeps
            // its false or 0 starting value. The mask tells the constructor which of these to
            // replace, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                rechargeList,
                privilegeInfo,
                isOpen,
                expiryTime,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserVIPInfoDetailModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included, so reading this output back takes the
        // direct-constructor path.
        writer.beginObject()
        writer.name("data")
        listOfUserVIPRechargeModelAdapter.toJson(writer, value_.rechargeList)
        writer.name("privilege_info")
        privilegeInfoModelAdapter.toJson(writer, value_.privilegeInfo)
        writer.name("is_open")
        booleanAdapter.toJson(writer, value_.isOpen)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value_.expiryTime)
        writer.endObject()
    }

    /**
     * The capacity of 44 is the exact length of GeneratedJsonAdapter(UserVIPInfoDetailModel): 21
     * plus 22 plus 1 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UserVIPInfoDetailModel").append(')')
    }
}
