/*
 * Converts between JSON objects and BookModel instances with Moshi, mapping 37 JSON keys, mostly
 * snake_case, to properties and handing each value to a per-type adapter resolved once from the
 * Moshi instance. Reading walks the object key by key, stores each value in a local, and clears
 * one bit per key across two Int masks. After the object closes, the masks decide the route: if
 * every key was seen, the primary constructor is called directly; if some were absent, Kotlin's
 * default-argument constructor is found by reflection, cached, and invoked with the masks so that
 * absent properties take their declared defaults. Writing emits every property in the same key
 * order.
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

/**
 * Keeps no per-call state apart from constructorRef, so one instance can serve many reads and
 * writes. The Moshi passed in is used only by the property initializers below to resolve the
 * delegate adapters.
 */
public class BookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookModel>() {
    /**
     * Order matters here: selectName returns the position of a matched key, so "book_id" is 0 and
     * "data_id" is 36, and each when branch and each mask bit below depend on that position.
     * Inserting a key in the middle shifts every later branch and bit. The JSON names do not
     * always mirror the property names: "book_addon_icon" feeds bookTag and "author_info" feeds
     * author.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "section_id",
            "user_id", "book_name", "author_name", "book_label", "book_intro", "book_short_intro",
            "book_tags", "book_update", "book_chapters", "last_chapter_id", "last_chapter_title",
            "book_words", "book_status", "class_name", "subclass_name", "whole_subscribe",
            "vote_number", "read_num", "badge_text", "evaluation", "book_cover", "book_score",
            "book_addon_icon", "book_create_time", "copyright", "isOriginal", "age_class",
            "author_info", "total_pv", "vip_book_label", "book_vip", "is_vip_preempt",
            "rank_group_id", "rank_type", "data_id")

    /**
     * Shared by every non-null Int property, not just id; the last argument only labels this
     * lookup. Int::class.java is the primitive type, in contrast with nullableIntAdapter below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Like intAdapter, this one adapter backs every required text property. fromJson still rejects
     * a null result itself through its ?: throw checks.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Shared by book_update and book_create_time, the two Long properties.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "updateTime")

    /**
     * Used only for whole_subscribe, the single Boolean property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "wholeSubscribe")

    /**
     * Typed as nullable because cover may be JSON null; its branch stores whatever comes back
     * without throwing, unlike the required properties.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
            moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "score")

    /**
     * Like the cover adapter, it accepts a null result; "author_info" is the only key that feeds
     * it.
     */
    private val nullableAuthorModelAdapter: JsonAdapter<AuthorModel?> =
            moshi.adapter(AuthorModel::class.java, emptySet(), "author")

    /**
     * javaObjectType requests the boxed Integer, which lets rankGroupId hold null. The reflective
     * lookup below uses the same boxed type for that parameter, so the two signatures line up.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "rankGroupId")

    /**
     * Built from the same String class as stringAdapter; only the declared nullability differs.
     * rankType and dataId accept a null result, whereas the required strings throw on one.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "rankType")

    @Volatile
    private var constructorRef: Constructor<BookModel>? = null

    /**
     * The capacity of 31 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 9
     * for "BookModel" and 1 for ")".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BookModel").append(')') }

    /**
     * Expects the reader to sit at the start of a JSON object and consumes it through the closing
     * brace. Key order in the input does not matter and unknown keys are skipped. A repeated key
     * overwrites the earlier local, and its mask bit is already cleared. A required property that
     * reads as null raises the exception built by Util.unexpectedNull.
     */
    public override fun fromJson(reader: JsonReader): BookModel {
        // When a key never appears, its mask bit stays set, and the default-argument constructor
        // ignores the value passed for that parameter in favour of the parameter's default.
        var id: Int? = 0

        var sectionId: Int? = 0

        var userId: Int? = 0

        var name: String? = null

        var authorName: String? = null

        var label: String? = null

        var intro: String? = null

        var shortIntro: String? = null

        var tags: String? = null

        var updateTime: Long? = 0L

        var chapterCount: Int? = 0

        var lastChapterId: Int? = 0

        var lastChapterTitle: String? = null

        var wordCount: Int? = 0

        var status: Int? = 0

        var className: String? = null

        var subclassName: String? = null

        var wholeSubscribe: Boolean? = false

        var voteNumber: Int? = 0

        var readNumber: Int? = 0

        var badgeText: String? = null

        var evaluation: String? = null

        var cover: ImageModel? = null

        var score: Float? = 0.0f

        var bookTag: String? = null

        var createTime: Long? = 0L

        var copyright: String? = null

        var isOriginal: Int? = 0

        var ageClass: String? = null

        var author: AuthorModel? = null

        var totalPv: String? = null

        var vipBookLabel: Int? = 0

        var bookVip: Int? = 0

        var isVipPreempt: Int? = 0

        // Unlike the Int locals above, this one starts as null, since rankGroupId is the only Int
        // property typed as nullable.
        var rankGroupId: Int? = null

        var rankType: String? = null

        var dataId: String? = null

        // Both masks start with all 32 bits set (-1), and a set bit means the key was not seen.
        // mask0 tracks keys 0 to 31, one bit each. mask1 tracks keys 32 to 36 in its low five
        // bits, matching Kotlin's default-argument constructor, which takes one Int mask per 32
        // parameters.
        var mask0 = -1
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index, or -1 for any key not in options. Matching is
            // exact, so a key that differs in case or spelling falls into the skip branch.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread. skipValue consumes it,
                    // including a whole nested object or array, so the loop stays aligned on the
                    // next name.
                    reader.skipValue()
                }
                0 -> {
                    // The ?: throw turns a null result into an error naming both the property and
                    // the JSON key, so a required local never stays null once its bit is cleared.
                    // The bit is cleared only after the value is stored.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "book_id",
                            reader)

                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sectionId",
                            "section_id", reader)

                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "user_id", reader)

                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "book_name", reader)

                    // $mask = $mask and (1 shl 3).inv()
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("authorName", "author_name", reader)

                    // $mask = $mask and (1 shl 4).inv()
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "book_label", reader)

                    // $mask = $mask and (1 shl 5).inv()
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro",
                            "book_intro", reader)

                    // $mask = $mask and (1 shl 6).inv()
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    shortIntro = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("shortIntro", "book_short_intro", reader)

                    // $mask = $mask and (1 shl 7).inv()
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                            "book_tags", reader)

                    // $mask = $mask and (1 shl 8).inv()
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("updateTime", "book_update", reader)

                    // $mask = $mask and (1 shl 9).inv()
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    chapterCount = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("chapterCount", "book_chapters", reader)

                    // $mask = $mask and (1 shl 10).inv()
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    lastChapterId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lastChapterId", "last_chapter_id", reader)

                    // $mask = $mask and (1 shl 11).inv()
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)

                    // $mask = $mask and (1 shl 12).inv()
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    wordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordCount",
                            "book_words", reader)

                    // $mask = $mask and (1 shl 13).inv()
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "book_status", reader)

                    // $mask = $mask and (1 shl 14).inv()
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    className = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("className", "class_name", reader)

                    // $mask = $mask and (1 shl 15).inv()
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subclassName", "subclass_name", reader)

                    // $mask = $mask and (1 shl 16).inv()
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    wholeSubscribe = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("wholeSubscribe", "whole_subscribe", reader)

                    // $mask = $mask and (1 shl 17).inv()
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    voteNumber = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("voteNumber", "vote_number", reader)

                    // $mask = $mask and (1 shl 18).inv()
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    readNumber = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("readNumber", "read_num", reader)

                    // $mask = $mask and (1 shl 19).inv()
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("badgeText", "badge_text", reader)

                    // $mask = $mask and (1 shl 20).inv()
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    evaluation = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("evaluation", "evaluation", reader)

                    // $mask = $mask and (1 shl 21).inv()
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    // There is no null check here: a JSON null stores null and still clears the
                    // bit, so the constructor receives an explicit null rather than its default.
                    cover = nullableImageModelAdapter.fromJson(reader)

                    // $mask = $mask and (1 shl 22).inv()
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    score = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
                            "book_score", reader)

                    // $mask = $mask and (1 shl 23).inv()
                    mask0 = mask0 and 8388608.inv()
                }
                24 -> {
                    bookTag = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("bookTag", "book_addon_icon", reader)

                    // $mask = $mask and (1 shl 24).inv()
                    mask0 = mask0 and 16777216.inv()
                }
                25 -> {
                    createTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("createTime", "book_create_time", reader)

                    // $mask = $mask and (1 shl 25).inv()
                    mask0 = mask0 and 33554432.inv()
                }
                26 -> {
                    copyright = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("copyright", "copyright", reader)

                    // $mask = $mask and (1 shl 26).inv()
                    mask0 = mask0 and 67108864.inv()
                }
                27 -> {
                    isOriginal = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isOriginal", "isOriginal", reader)

                    // $mask = $mask and (1 shl 27).inv()
                    mask0 = mask0 and 134217728.inv()
                }
                28 -> {
                    ageClass = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("ageClass", "age_class", reader)

                    // $mask = $mask and (1 shl 28).inv()
                    mask0 = mask0 and 268435456.inv()
                }
                29 -> {
                    // Same handling as cover: a null author still counts as present and clears bit
                    // 29.
                    author = nullableAuthorModelAdapter.fromJson(reader)

                    // $mask = $mask and (1 shl 29).inv()
                    mask0 = mask0 and 536870912.inv()
                }
                30 -> {
                    totalPv = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalPv", "total_pv", reader)

                    // $mask = $mask and (1 shl 30).inv()
                    mask0 = mask0 and 1073741824.inv()
                }
                // Bit 31 is the sign bit. 1 shl 31 equals Int.MIN_VALUE, whose inverse is
                // 2147483647, so the and below clears only that bit. This is the last key held in
                // mask0.
                31 -> {
                    vipBookLabel = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("vipBookLabel", "vip_book_label", reader)

                    // $mask = $mask and (1 shl 31).inv()
                    mask0 = mask0 and 2147483647
                }
                // From index 32 the bits restart at bit 0 in mask1: book_vip clears bit 0,
                // is_vip_preempt clears bit 1, and so on up to data_id at bit 4.
                32 -> {
                    bookVip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookVip",
                            "book_vip", reader)

                    // $mask = $mask and (1 shl 0).inv()
                    mask1 = mask1 and 1.inv()
                }
                33 -> {
                    isVipPreempt = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isVipPreempt", "is_vip_preempt", reader)

                    // $mask = $mask and (1 shl 1).inv()
                    mask1 = mask1 and 2.inv()
                }
                34 -> {
                    // This is the only nullable Int branch; storing null here clears bit 2 of
                    // mask1 like any other value.
                    rankGroupId = nullableIntAdapter.fromJson(reader)

                    // $mask = $mask and (1 shl 2).inv()
                    mask1 = mask1 and 4.inv()
                }
                35 -> {
                    rankType = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and (1 shl 3).inv()
                    mask1 = mask1 and 8.inv()
                }
                36 -> {
                    dataId = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and (1 shl 4).inv()
                    mask1 = mask1 and 16.inv()
                }
            }
        }
        // endObject consumes the closing brace and confirms the object ended where the loop
        // stopped.
        reader.endObject()

        // Worked case: when all 37 keys appear, every bit of mask0 is cleared, giving 0. mask1
        // loses bits 0 to 4, so -1 (all ones) becomes binary ...11100000, which is -32. Any
        // missing key leaves its bit set and sends control to the reflective path. The !! and as
        // String casts below hold because a required property's bit is cleared only after a
        // non-null value was stored.
        if (mask0 == 0 && mask1 == -32) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return BookModel(
                id = id!!,
                sectionId = sectionId!!,
                userId = userId!!,
                name = name as String,
                authorName = authorName as String,
                label = label as String,
                intro = intro as String,
                shortIntro = shortIntro as String,
                tags = tags as String,
                updateTime = updateTime!!,
                chapterCount = chapterCount!!,
                lastChapterId = lastChapterId!!,
                lastChapterTitle = lastChapterTitle as String,
                wordCount = wordCount!!,
                status = status!!,
                className = className as String,
                subclassName = subclassName as String,
                wholeSubscribe = wholeSubscribe!!,
                voteNumber = voteNumber!!,
                readNumber = readNumber!!,
                badgeText = badgeText as String,
                evaluation = evaluation as String,
                cover = cover,
                score = score!!,
                bookTag = bookTag as String,
                createTime = createTime!!,
                copyright = copyright as String,
                isOriginal = isOriginal!!,
                ageClass = ageClass as String,
                author = author,
                totalPv = totalPv as String,
                vipBookLabel = vipBookLabel!!,
                bookVip = bookVip!!,
                isVipPreempt = isVipPreempt!!,
                rankGroupId = rankGroupId,
                rankType = rankType,
                dataId = dataId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<BookModel> = this.constructorRef ?:
                    BookModel::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
                    Int::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Long::class.java,
                    Int::class.java, Int::class.java, String::class.java, Int::class.java,
                    Int::class.java, String::class.java, String::class.java, Boolean::class.java,
                    Int::class.java, Int::class.java, String::class.java, String::class.java,
                    ImageModel::class.java, Float::class.java, String::class.java, Long::class.java,
                    String::class.java, Int::class.java, String::class.java, AuthorModel::class.java,
                    String::class.java, Int::class.java, Int::class.java, Int::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java, Int::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Argument order must match the parameter list given to getDeclaredConstructor: the 37
            // property values in options order, then mask0, mask1, and null for the
            // DEFAULT_CONSTRUCTOR_MARKER slot. Example: if only "data_id" is missing, mask0 is 0
            // and mask1 is -16 (bit 4 and the unused high bits still set), so only dataId takes
            // its default. Exceptions thrown inside the constructor arrive wrapped by reflection.
            return localConstructor.newInstance(
                id,
                sectionId,
                userId,
                name,
                authorName,
                label,
                intro,
                shortIntro,
                tags,
                updateTime,
                chapterCount,
                lastChapterId,
                lastChapterTitle,
                wordCount,
                status,
                className,
                subclassName,
                wholeSubscribe,
                voteNumber,
                readNumber,
                badgeText,
                evaluation,
                cover,
                score,
                bookTag,
                createTime,
                copyright,
                isOriginal,
                ageClass,
                author,
                totalPv,
                vipBookLabel,
                bookVip,
                isVipPreempt,
                rankGroupId,
                rankType,
                dataId,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes every property, so the output always carries the same 37 names in the order of
     * options. A round trip therefore reads each value back into the same property, for example
     * book_addon_icon into bookTag.
     */
    public override fun toJson(writer: JsonWriter, value_: BookModel?) {
        if (value_ == null) {
            // Throws because this method cannot write a bare null for the whole object. Wrapping
            // the adapter with nullSafe() handles a null value before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.userId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("book_label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("book_short_intro")
        stringAdapter.toJson(writer, value_.shortIntro)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value_.tags)
        writer.name("book_update")
        longAdapter.toJson(writer, value_.updateTime)
        writer.name("book_chapters")
        intAdapter.toJson(writer, value_.chapterCount)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value_.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value_.lastChapterTitle)
        writer.name("book_words")
        intAdapter.toJson(writer, value_.wordCount)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.status)
        writer.name("class_name")
        stringAdapter.toJson(writer, value_.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subclassName)
        writer.name("whole_subscribe")
        booleanAdapter.toJson(writer, value_.wholeSubscribe)
        writer.name("vote_number")
        intAdapter.toJson(writer, value_.voteNumber)
        writer.name("read_num")
        intAdapter.toJson(writer, value_.readNumber)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("evaluation")
        stringAdapter.toJson(writer, value_.evaluation)
        writer.name("book_cover")
        // Nullable properties go through the nullable adapters. When one of them writes null,
        // Moshi's writer drops the pending name as well, unless serializeNulls is enabled.
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value_.score)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value_.bookTag)
        writer.name("book_create_time")
        longAdapter.toJson(writer, value_.createTime)
        writer.name("copyright")
        stringAdapter.toJson(writer, value_.copyright)
        writer.name("isOriginal")
        intAdapter.toJson(writer, value_.isOriginal)
        writer.name("age_class")
        stringAdapter.toJson(writer, value_.ageClass)
        writer.name("author_info")
        nullableAuthorModelAdapter.toJson(writer, value_.author)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value_.totalPv)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value_.vipBookLabel)
        writer.name("book_vip")
        intAdapter.toJson(writer, value_.bookVip)
        writer.name("is_vip_preempt")
        intAdapter.toJson(writer, value_.isVipPreempt)
        writer.name("rank_group_id")
        // The boxed-Int adapter lets rankGroupId be written as null, mirroring how its branch in
        // fromJson accepts null.
        nullableIntAdapter.toJson(writer, value_.rankGroupId)
        writer.name("rank_type")
        nullableStringAdapter.toJson(writer, value_.rankType)
        writer.name("data_id")
        nullableStringAdapter.toJson(writer, value_.dataId)
        writer.endObject()
    }
}
