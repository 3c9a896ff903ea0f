/*
 * Converts AdRewardModel to and from JSON with Moshi, mapping snake_case keys such as props_reward
 * and is_update_version to the model's fields. fromJson reads the keys in any order into locals
 * and records which ones it saw in a bitmask. If all eight keys arrived, it calls the primary
 * constructor. Otherwise it reflects on the Kotlin defaults constructor, so missing fields take
 * the model's own defaults. toJson always writes all eight keys, and the three delegate adapters
 * come from the Moshi instance passed in.
 */
package group.deny.ad.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * group.deny.ad.core.network
 * |_ AdRewardModelJsonAdapter
 * ```
 */
class AdRewardModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdRewardModel>(){
    /**
     * Caches the defaults constructor after the first partial object. It is volatile so other
     * threads see it once it is set, though two concurrent first calls may each do the lookup.
     */
    @Volatile private var constructorRef:Constructor<AdRewardModel>? = null

    /**
     * The key order here fixes the indices that selectName returns, and the when branches in
     * fromJson depend on those indices.
     */
    private val options : JsonReader.Options = JsonReader.Options.of(
        "code",
        "desc",
        "reward",
        "props_reward",
        "msg",
        "is_update_version",
        "advertis_page",
        "show_book_num"
    )

    /**
     * Shared by code, reward, props_reward and show_book_num.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isUpdate")

    override fun fromJson(reader: JsonReader): AdRewardModel {
        var code:Int = 0
        var desc:String? = null
        var reward:Int = 0
        var propsreward:Int = 0
        var msg:String? = null
        var isUpdate:Boolean = false
        var page:String? = null
        var showBookNum:Int = 0
        // All 32 bits start set, and each key read clears one low bit. A bit still set among the
        // lowest eight marks a field the JSON lacked.
        var mask:Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)){
                -1 -> {
                    // Skips unknown keys together with their values, so extra fields do not fail
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any known key throws here instead of falling back to a
                    // default.
                    code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    desc = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    reward = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward",
                        "reward", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    propsreward = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("props_reward",
                        "props_reward", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    msg = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg",
                        "msg", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    isUpdate = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUpdate",
                        "is_update_version", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    page = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page",
                        "advertis_page", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    showBookNum = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showBookNum",
                        "show_book_num", reader)
                    mask = mask and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // All eight low bits are cleared only when every key was present, so the primary
        // constructor gets real values and the casts below cannot meet null.
        if (mask == 0xFFFFFF00.toInt()) {
            return AdRewardModel(
                code,
                desc as String,
                reward,
                propsreward,
                msg as String,
                isUpdate,
                page as String,
                showBookNum
            )
        }
        // The parameter list must match the defaults constructor: the eight fields, then the int
        // mask, then the marker. Any change to AdRewardModel's fields needs a matching change
        // here.
        val localContructor = constructorRef ?: AdRewardModel::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Set mask bits tell the constructor which arguments to replace with defaults. For
        // example, JSON holding only code and desc leaves the mask at 0xFFFFFFFC, so the zero and
        // null placeholders for the other six fields are discarded.
        return localContructor.newInstance(
            code,
            desc,
            reward,
            propsreward,
            msg,
            isUpdate,
            page,
            showBookNum,
            mask,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Throws on null instead of writing JSON null; callers who want null output wrap this adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: AdRewardModel?) {
        if (null == value) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value.code)
        writer.name("desc")
        this.stringAdapter.toJson(writer, value.desc)
        writer.name("reward")
        this.intAdapter.toJson(writer, value.reward)
        writer.name("props_reward")
        this.intAdapter.toJson(writer, value.propsReward)
        writer.name("msg")
        this.stringAdapter.toJson(writer, value.msg)
        writer.name("is_update_version")
        this.booleanAdapter.toJson(writer, value.isUpdateVersion)
        writer.name("advertis_page")
        this.stringAdapter.toJson(writer, value.page)
        writer.name("show_book_num")
        this.intAdapter.toJson(writer, value.showBookNum)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdRewardModel)"
}
