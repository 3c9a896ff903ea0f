/*
 * Converts ChapterDetailNewModel to and from JSON with Moshi. fromJson reads the object once,
 * matches keys against a fixed options table and hands each value to a per-type adapter, clearing
 * a mask bit for each defaulted property it sees. If every defaulted property appeared, it calls
 * the primary constructor directly. Otherwise it calls the Kotlin default-argument constructor
 * through reflection and caches that constructor. toJson writes the same eight keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterDetailNewModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChapterDetailNewModel>() {
    /**
     * Caches the reflected default-argument constructor after its first lookup, so later partial
     * payloads skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<ChapterDetailNewModel>? = null

    /**
     * Order matters: selectName returns the index into this list, and the branches in fromJson are
     * numbered to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "success",
        "code",
        "desc",
        "chapter",
        "balance",
        "this_subscribe",
        "subscribe_price",
        "hint"
    )

    /**
     * One Int adapter serves success, code, this_subscribe and subscribe_price.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "success")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")
    private val chapterDetailModelAdapter: JsonAdapter<ChapterDetailModel> =
        moshi.adapter(ChapterDetailModel::class.java, emptySet(), "chapter")
    private val nullableBalanceModelAdapter: JsonAdapter<BalanceModel?> =
        moshi.adapter(BalanceModel::class.java, emptySet(), "balance")
    private val nullableChapterUnlockHintModelAdapter: JsonAdapter<ChapterUnlockHintModel?> =
        moshi.adapter(ChapterUnlockHintModel::class.java, emptySet(), "hint")

    override fun fromJson(reader: JsonReader): ChapterDetailNewModel {
        // Ints start at 0, not the model's defaults; when a key is absent its mask bit stays set
        // and the default-argument constructor puts in the declared default instead of this 0.
        var success: Int? = 0
        var code: Int? = 0
        var desc: String? = null
        var chapter: ChapterDetailModel? = null
        var balance: BalanceModel? = null
        var actual: Int? = 0
        var realUnlockPrice: Int? = 0
        var hint: ChapterUnlockHintModel? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here rather than falling back to the default; only an
                    // absent key keeps the default.
                    success = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                // chapter has no default and so no mask bit, so 0x8 is never cleared; an absent
                // chapter fails later through missingProperty.
                3 -> chapter = chapterDetailModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapter", "chapter", reader)
                4 -> {
                    // balance and hint accept JSON null, store it as null and still clear their
                    // bit.
                    balance = nullableBalanceModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    actual = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actual_", "this_subscribe", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    realUnlockPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realUnlockPrice", "subscribe_price", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    hint = nullableChapterUnlockHintModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unknown keys make selectName return -1, and the name and its whole value,
                    // nested or not, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -248 is -1 with bits 0x1, 0x2, 0x4, 0x10, 0x20, 0x40 and 0x80 cleared (sum 247), so it
        // means every defaulted key was present.
        if (mask0 == -248) {
            return ChapterDetailNewModel(
                success = success as Int,
                code = code as Int,
                desc = desc as String,
                chapter = chapter ?: throw Util.missingProperty("chapter", "chapter", reader),
                balance = balance,
                actual = actual as Int,
                realUnlockPrice = realUnlockPrice as Int,
                hint = hint
            )
        } else {
            // The parameter list mirrors the synthetic constructor Kotlin emits for default
            // arguments: the eight properties, an Int bitmask, then a marker.
            val localConstructor: Constructor<ChapterDetailNewModel> = this.constructorRef
                ?: ChapterDetailNewModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    ChapterDetailModel::class.java,
                    BalanceModel::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    ChapterUnlockHintModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: a body holding only chapter leaves mask0 at -1, so success becomes -1 and
            // code becomes -2 from the declared defaults, not the 0 held in the locals.
            return localConstructor.newInstance(
                success,
                code,
                desc,
                chapter ?: throw Util.missingProperty("chapter", "chapter", reader),
                balance,
                actual,
                realUnlockPrice,
                hint,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChapterDetailNewModel?) {
        // A null value is rejected here; writing JSON null for it needs the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success"); intAdapter.toJson(writer, value.success)
        writer.name("code"); intAdapter.toJson(writer, value.code)
        writer.name("desc"); stringAdapter.toJson(writer, value.desc)
        writer.name("chapter"); chapterDetailModelAdapter.toJson(writer, value.chapter)
        writer.name("balance"); nullableBalanceModelAdapter.toJson(writer, value.balance)
        writer.name("this_subscribe"); intAdapter.toJson(writer, value.actual)
        writer.name("subscribe_price"); intAdapter.toJson(writer, value.realUnlockPrice)
        writer.name("hint"); nullableChapterUnlockHintModelAdapter.toJson(writer, value.hint)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChapterDetailNewModel)"
}
