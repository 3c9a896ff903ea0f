/*
 * Converts CostDetailModel to and from JSON with Moshi, mapping snake_case keys such as book_id
 * and reduction_coin onto the model's properties. fromJson accepts keys in any order and records
 * which of the nine it saw in a bitmask. If all nine were present, it calls the constructor
 * directly; otherwise it uses a cached reflective constructor so the model's defaults fill the
 * gaps. toJson always writes all nine keys in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "ArrayInDataClass", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
@OptIn(ExperimentalStdlibApi::class)
public class CostDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<CostDetailModel>() {
    /**
     * The key order here sets the index that selectName returns, and that index picks both the
     * when branch and the mask bit (index n clears bit n), so reordering one without the others
     * mixes up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "book_id", "chapter_id",
        "coin", "premium", "cost_time", "chapter_title", "reduction_coin", "is_batch")

    /**
     * One Int adapter serves all seven Int properties; the name passed is just the first property
     * that uses it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "costTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "chapterTitle")

    /**
     * Filled on the first use of the defaults path; concurrent first calls may each look it up,
     * and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CostDetailModel>? = null

    /**
     * The capacity 37 is the exact length of the built text: 21 for the prefix, 15 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CostDetailModel").append(')')
    }

    override fun fromJson(reader: JsonReader): CostDetailModel {
        // These starting values are placeholders: a field whose key never appears is passed with
        // its mask bit still set, so the model's default replaces it.
        var id: Int? = 0
        var bookId: Int? = 0
        var chapterId: Int? = 0
        var coin: Int? = 0
        var premium: Int? = 0
        var costTime: Long? = 0L
        var chapterTitle: String? = null
        var discountCoin: Int? = 0
        var batch: Int? = 0
        // All bits start set, and each key read clears its own bit, so a bit still set at the end
        // means "use the default" for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with an error that names both the property
                    // and the JSON key; a repeated key simply overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                        "book_id", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    chapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId",
                        "chapter_id", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin",
                        reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium",
                        "premium", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    costTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("costTime",
                        "cost_time", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    chapterTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("chapterTitle", "chapter_title", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    discountCoin = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("discountCoin", "reduction_coin", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    batch = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batch",
                        "is_batch", reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -512 is all ones except the low nine bits, so it means every key was present. Example: a
        // body with only id and coin leaves mask0 at -10, which takes the reflective path with the
        // other seven fields defaulted.
        if (mask0 == -512) {
            return CostDetailModel(
                id = id as Int,
                bookId = bookId as Int,
                chapterId = chapterId as Int,
                coin = coin as Int,
                premium = premium as Int,
                costTime = costTime as Long,
                chapterTitle = chapterTitle as String,
                discountCoin = discountCoin as Int,
                batch = batch as Int
            )
        } else {
            // This constructor takes the nine values, then an Int mask and a marker, so its
            // parameter types must match the model's primary constructor exactly, in the same
            // order.
            val localConstructor: Constructor<CostDetailModel> = this.constructorRef ?:
                    CostDetailModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // mask0 goes into the Int mask slot, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                bookId,
                chapterId,
                coin,
                premium,
                costTime,
                chapterTitle,
                discountCoin,
                batch,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CostDetailModel?) {
        // A null model is refused outright; wrapping the adapter with nullSafe is what writes JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including ones still holding defaults, under the same keys
        // that fromJson reads, so the output reads back into the same values.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterId)
        writer.name("coin")
        intAdapter.toJson(writer, value.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("cost_time")
        longAdapter.toJson(writer, value.costTime)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.chapterTitle)
        writer.name("reduction_coin")
        intAdapter.toJson(writer, value.discountCoin)
        writer.name("is_batch")
        intAdapter.toJson(writer, value.batch)
        writer.endObject()
    }
}
