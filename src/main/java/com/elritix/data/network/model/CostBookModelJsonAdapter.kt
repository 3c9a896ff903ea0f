/*
 * Converts JSON objects to CostBookModel instances and back with Moshi, mapping snake_case keys
 * such as cost_num and whole_subscribe onto the model's properties. fromJson reads keys in any
 * order through a prebuilt options table and hands each value to a per-type adapter. It also
 * records in a bit mask which defaulted parameters were present. If every tracked field was read,
 * it calls the constructor directly; otherwise it calls the Kotlin default-argument constructor
 * through reflection and caches it in a volatile field shared by later calls. toJson writes all
 * eleven keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class CostBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CostBookModel>() {

    /**
     * The list order must match the branch numbers in fromJson, because selectName returns the
     * position of the matched key ("coin" is 0, "section_id" is 10). Reordering this list without
     * renumbering the when branches would store values in the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin",
        "premium",
        "cost_num",
        "book_id",
        "book_name",
        "author_name",
        "is_discount",
        "book_cover",
        "whole_subscribe",
        "cost_time",
        "section_id"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "coin")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookName")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isDiscount")

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "bookCover")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "costTime")

    @Volatile
    private var constructorRef: Constructor<CostBookModel>? = null

    override fun fromJson(reader: JsonReader): CostBookModel {
        // These zeros and falses are placeholders: for any key left unread, the mask bit stays set
        // and the constructor substitutes the model's declared default instead.
        var coin: Int? = 0
        var premium: Int? = 0
        var costNum: Int? = 0
        var bookId: Int? = 0
        var bookName: String? = null
        var authorName: String? = null
        var isDiscount: Boolean? = false
        var bookCover: ImageModel? = null
        var entireSubscription: Boolean? = false
        var costTime: Long? = 0L
        var section: Int? = 0

        // A bit is cleared for each defaulted parameter read from the JSON
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    coin = intAdapter.fromJson(reader)
                    // A JSON null for a non-null property raises a JsonDataException naming both
                    // the property and the JSON key, rather than being treated as an absent key.
                    if (coin == null) {
                        throw Util.unexpectedNull("coin", "coin", reader)
                    }
                    // -2 is ~1, which clears bit 0. Each later branch clears the next bit (-3 is
                    // ~2, -5 is ~4, up to -1025 for bit 10) to mark that parameter as supplied.
                    mask0 = mask0 and -2
                }
                1 -> {
                    premium = intAdapter.fromJson(reader)
                    if (premium == null) {
                        throw Util.unexpectedNull("premium", "premium", reader)
                    }
                    mask0 = mask0 and -3
                }
                2 -> {
                    costNum = intAdapter.fromJson(reader)
                    if (costNum == null) {
                        throw Util.unexpectedNull("costNum", "cost_num", reader)
                    }
                    mask0 = mask0 and -5
                }
                3 -> {
                    bookId = intAdapter.fromJson(reader)
                    if (bookId == null) {
                        throw Util.unexpectedNull("bookId", "book_id", reader)
                    }
                    mask0 = mask0 and -9
                }
                4 -> {
                    bookName = stringAdapter.fromJson(reader)
                    if (bookName == null) {
                        throw Util.unexpectedNull("bookName", "book_name", reader)
                    }
                    mask0 = mask0 and -17
                }
                5 -> {
                    authorName = stringAdapter.fromJson(reader)
                    if (authorName == null) {
                        throw Util.unexpectedNull("authorName", "author_name", reader)
                    }
                    mask0 = mask0 and -33
                }
                6 -> {
                    isDiscount = booleanAdapter.fromJson(reader)
                    if (isDiscount == null) {
                        throw Util.unexpectedNull("isDiscount", "is_discount", reader)
                    }
                    mask0 = mask0 and -65
                }
                7 -> {
                    // book_cover accepts a JSON null and clears no mask bit, so bit 7 stays set in
                    // every case.
                    bookCover = nullableImageModelAdapter.fromJson(reader)
                }
                8 -> {
                    entireSubscription = booleanAdapter.fromJson(reader)
                    if (entireSubscription == null) {
                        throw Util.unexpectedNull(
                            "entireSubscription",
                            "whole_subscribe",
                            reader
                        )
                    }
                    mask0 = mask0 and -257
                }
                9 -> {
                    costTime = longAdapter.fromJson(reader)
                    if (costTime == null) {
                        throw Util.unexpectedNull("costTime", "cost_time", reader)
                    }
                    mask0 = mask0 and -513
                }
                10 -> {
                    section = intAdapter.fromJson(reader)
                    if (section == null) {
                        throw Util.unexpectedNull("section", "section_id", reader)
                    }
                    mask0 = mask0 and -1025
                }
                -1 -> {
                    // selectName returns -1 for keys outside the options list; both the name and
                    // its value must be consumed so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1920 is ~1919, that is -1 with bits 0-6 and 8-10 cleared (127 + 256 + 512 + 1024 =
        // 1919). Because bit 7 is never cleared, this branch is taken whenever all ten non-cover
        // keys appeared. It returns early, so constructorRef is assigned only on the else path.
        constructorRef = if (mask0 == -1920) {
            // All parameters with defaults are set, invoke the constructor directly
            return CostBookModel(
                coin!!,
                premium!!,
                costNum!!,
                bookId!!,
                bookName!!,
                authorName!!,
                isDiscount!!,
                bookCover,
                entireSubscription!!,
                costTime!!,
                section!!
            )
        } else {
            // The parameter types follow Kotlin's synthetic default-argument constructor: the
            // eleven properties, then an Int holding the mask, then the DefaultConstructorMarker
            // type.
            this.constructorRef ?: CostBookModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                ImageModel::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        // A set bit tells this constructor to use the declared default for that position. For
        // example, if only cost_time is missing, bit 9 stays set and mask0 is -1920 | 512 = -1408,
        // so costTime comes from the model rather than the 0L placeholder.
        return constructorRef!!.newInstance(
            coin,
            premium,
            costNum,
            bookId,
            bookName,
            authorName,
            isDiscount,
            bookCover,
            entireSubscription,
            costTime,
            section,
            mask0,
            null
        )
    }

    /**
     * Writes every property on each call, including default-valued ones, with the same key strings
     * as the options table; a null model is rejected outright.
     */
    override fun toJson(writer: JsonWriter, value: CostBookModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin")
        intAdapter.toJson(writer, value.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("cost_num")
        intAdapter.toJson(writer, value.costNum)
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("is_discount")
        booleanAdapter.toJson(writer, value.isDiscount)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.bookCover)
        writer.name("whole_subscribe")
        booleanAdapter.toJson(writer, value.entireSubscription)
        writer.name("cost_time")
        longAdapter.toJson(writer, value.costTime)
        writer.name("section_id")
        intAdapter.toJson(writer, value.section)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CostBookModel)"
    }
}
