/*
 * Converts a BookModel to and from a JSON object with Moshi, pairing each of its 37 properties
 * with a fixed JSON key; some keys differ from the property name, such as bookTag with
 * book_addon_icon. Reading works in three steps. Each key is matched by index against the options
 * table, and its value goes into a local variable. Two bit masks record which properties appeared.
 * If every property appeared, the model is built through its normal constructor; otherwise a
 * default-arguments constructor is found by reflection, cached, and called with the masks so
 * BookModel's own defaults fill the gaps. Writing emits all keys in the same order as the options
 * table.
 */
package com.elritix.data.useraction.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Child adapters are resolved once from the Moshi instance when this adapter is built, then reused
 * for every read and write. One adapter per value type serves all properties of that type.
 */
class BookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookModel>() {
    /**
     * The position of each key is the index selectName returns in fromJson. These names, the when
     * branches and the mask bit each branch clears must therefore stay in the same order.
     * Inserting a key in the middle shifts every later index and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "section_id", "user_id", "book_name", "author_name", "book_label",
        "book_intro", "book_short_intro", "book_tags", "book_update", "book_chapters", "last_chapter_id",
        "last_chapter_title", "book_words", "book_status", "class_name", "subclass_name", "whole_subscribe",
        "vote_number", "read_num", "badge_text", "evaluation", "book_cover", "book_score", "book_addon_icon",
        "book_create_time", "copyright", "isOriginal", "age_class", "author_info", "total_pv", "vip_book_label",
        "book_vip", "is_vip_preempt", "rank_group_id", "rank_type", "data_id"
    )

    /**
     * The trailing name only labels the lookup for Moshi's error messages. This one adapter reads
     * and writes every non-null Int property, not just id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "name")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet<Annotation>(), "updateTime")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet<Annotation>(), "wholeSubscribe")

    /**
     * ImageModel and AuthorModel are handled by whatever adapters Moshi has for those classes.
     * They are typed nullable so book_cover and author_info may carry JSON null without failing
     * the read.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet<Annotation>(), "cover")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet<Annotation>(), "score")

    private val nullableAuthorModelAdapter: JsonAdapter<AuthorModel?> =
        moshi.adapter(AuthorModel::class.java, emptySet<Annotation>(), "author")

    /**
     * Requesting the boxed Integer type rather than primitive int gives an adapter that returns
     * null for a JSON null, which the nullable rankGroupId needs.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "rankGroupId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "rankType")

    /**
     * Holds the default-arguments constructor, which is found on the first read that lacks some
     * key. Volatile makes a stored constructor visible to other threads. Two threads racing on
     * that first read may each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BookModel>? = null

    /**
     * A JSON null for a non-null property aborts the read with the exception from
     * Util.unexpectedNull, which names both the property and the JSON key. A missing key raises
     * nothing here; its slot is left to the constructor's default.
     */
    override fun fromJson(reader: JsonReader): BookModel {
        // Primitive-backed properties start at 0, 0L, false or 0f rather than null. The reflective
        // constructor in the slow path takes primitives, and a null argument could not be unboxed
        // there. The starting value is ignored wherever the mask bit stays set.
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
        var score: Float? = 0f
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
        var rankGroupId: Int? = null
        var rankType: String? = null
        var dataId: String? = null
        // beginObject fails unless the next token opens an object, so an array or null in this
        // position aborts the read before any field is examined.
        reader.beginObject()
        // One bit per property; a cleared bit means the property was read from JSON.
        var mask0 = -1
        // mask1 covers the five properties past the first 32, book_vip through data_id, in its low
        // five bits. Its upper 27 bits are never cleared.
        var mask1 = -1
        // If a key occurs twice, the later value replaces the earlier one. Clearing an already
        // cleared bit changes nothing, so duplicates are accepted silently.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys missing from options are dropped together with their whole value,
                    // including nested objects and arrays, so unknown fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Every non-null branch follows this shape. A JSON null throws before the bit
                    // is cleared, so a property whose bit is cleared always holds a non-null
                    // value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "book_id", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    sectionId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sectionId", "section_id", reader)

                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "book_name", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    authorName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorName", "author_name", reader)

                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "book_label", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "book_intro", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    shortIntro = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shortIntro", "book_short_intro", reader)

                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    tags = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "book_tags", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    updateTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("updateTime", "book_update", reader)

                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    chapterCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterCount", "book_chapters", reader)

                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    lastChapterId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastChapterId", "last_chapter_id", reader)

                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)

                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    wordCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wordCount", "book_words", reader)

                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "book_status", reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    className = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("className", "class_name", reader)

                    mask0 = mask0 and (0x8000.inv())
                }

                16 -> {
                    subclassName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subclassName", "subclass_name", reader)

                    mask0 = mask0 and (0x10000.inv())
                }

                17 -> {
                    wholeSubscribe = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wholeSubscribe", "whole_subscribe", reader)

                    mask0 = mask0 and (0x20000.inv())
                }

                18 -> {
                    voteNumber = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("voteNumber", "vote_number", reader)

                    mask0 = mask0 and (0x40000.inv())
                }

                19 -> {
                    readNumber = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("readNumber", "read_num", reader)

                    mask0 = mask0 and (0x80000.inv())
                }

                20 -> {
                    badgeText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("badgeText", "badge_text", reader)

                    mask0 = mask0 and (0x100000.inv())
                }

                21 -> {
                    evaluation = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("evaluation", "evaluation", reader)

                    mask0 = mask0 and (0x200000.inv())
                }

                22 -> {
                    // Nullable properties accept JSON null and still clear their bit. An explicit
                    // null therefore stores null, while an absent book_cover leaves BookModel's
                    // default in place.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and (0x400000.inv())
                }

                23 -> {
                    score = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("score", "book_score", reader)

                    mask0 = mask0 and (0x800000.inv())
                }

                24 -> {
                    bookTag = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookTag", "book_addon_icon", reader)

                    mask0 = mask0 and (0x1000000.inv())
                }

                25 -> {
                    createTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createTime", "book_create_time", reader)

                    mask0 = mask0 and (0x2000000.inv())
                }

                26 -> {
                    copyright = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("copyright", "copyright", reader)

                    mask0 = mask0 and (0x4000000.inv())
                }

                27 -> {
                    isOriginal = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isOriginal", "isOriginal", reader)

                    mask0 = mask0 and (0x8000000.inv())
                }

                28 -> {
                    ageClass = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ageClass", "age_class", reader)

                    mask0 = mask0 and (0x10000000.inv())
                }

                29 -> {
                    author = nullableAuthorModelAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20000000.inv())
                }

                30 -> {
                    totalPv = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalPv", "total_pv", reader)

                    mask0 = mask0 and (0x40000000.inv())
                }

                31 -> {
                    vipBookLabel = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vipBookLabel", "vip_book_label", reader)

                    // The literal 0x80000000 is a Long in Kotlin, so it is narrowed to
                    // Int.MIN_VALUE to address bit 31, the sign bit, of mask0.
                    mask0 = mask0 and (0x80000000.toInt().inv())
                }

                32 -> {
                    bookVip = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookVip", "book_vip", reader)
                    // Property index 32 starts over at bit 0 of the second mask.
                    mask1 = mask1 and 0x1.inv()
                }

                33 -> {
                    isVipPreempt = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isVipPreempt", "is_vip_preempt", reader)

                    mask1 = mask1 and 0x2.inv()
                }

                34 -> {
                    rankGroupId = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0x4.inv()
                }

                35 -> {
                    rankType = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x8.inv()
                }

                36 -> {
                    dataId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x10.inv()
                }
            }
        }
        // Nothing more is read after this point; the rest of the method only chooses how to
        // construct the model.
        reader.endObject()
        // mask0 == 0 means all 32 properties tracked by the first mask were present. -32 is
        // 0xFFFFFFE0, the value mask1 holds once its low five bits are cleared. With every key
        // present, mask1 = -1 and not 0x1F = -32. If rank_type is missing, mask1 = -1 and not 0x17
        // = -24, so the reflective path is taken.
        return if (mask0 == 0 && mask1 == -32) {

            // Each cast only strips nullability. On this path every cast local was assigned by a
            // branch that rejects null, while the five nullable properties pass through unchanged.
            BookModel(
                id = id as Int,
                sectionId = sectionId as Int,
                userId = userId as Int,
                name = name as String,
                authorName = authorName as String,
                label = label as String,
                intro = intro as String,
                shortIntro = shortIntro as String,
                tags = tags as String,
                updateTime = updateTime as Long,
                chapterCount = chapterCount as Int,
                lastChapterId = lastChapterId as Int,
                lastChapterTitle = lastChapterTitle as String,
                wordCount = wordCount as Int,
                status = status as Int,
                className = className as String,
                subclassName = subclassName as String,
                wholeSubscribe = wholeSubscribe as Boolean,
                voteNumber = voteNumber as Int,
                readNumber = readNumber as Int,
                badgeText = badgeText as String,
                evaluation = evaluation as String,
                cover = cover,
                score = score as Float,
                bookTag = bookTag as String,
                createTime = createTime as Long,
                copyright = copyright as String,
                isOriginal = isOriginal as Int,
                ageClass = ageClass as String,
                author = author,
                totalPv = totalPv as String,
                vipBookLabel = vipBookLabel as Int,
                bookVip = bookVip as Int,
                isVipPreempt = isVipPreempt as Int,
                rankGroupId = rankGroupId,
                rankType = rankType,
                dataId = dataId
            )

        } else {
            // The parameter types must list BookModel's constructor parameters in exact order.
            // After them comes one Int mask per 32 parameters (two for 37), then the marker type.
            // rankGroupId uses boxed Integer to match Int?. Changing BookModel's parameters
            // without updating this list makes getDeclaredConstructor throw NoSuchMethodException
            // on the first incomplete read.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BookModel> =
                constructorRef ?: BookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java,
                    ImageModel::class.java, Float::class.javaPrimitiveType,
                    String::class.java, Long::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, AuthorModel::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaObjectType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Storing the constructor lets later reads with missing keys skip the
                    // reflective search.
                    constructorRef = it
                }
            // In the default-arguments constructor, a set mask bit makes that parameter take its
            // declared default and ignore the value passed. A cleared bit uses the value read from
            // JSON. The trailing marker argument is passed as null.
            localConstructor.newInstance(
                id, sectionId, userId,
                name, authorName, label,
                intro, shortIntro, tags,
                updateTime, chapterCount, lastChapterId,
                lastChapterTitle, wordCount, status,
                className, subclassName, wholeSubscribe,
                voteNumber, readNumber, badgeText,
                evaluation, cover, score,
                bookTag, createTime, copyright,
                isOriginal, ageClass, author,
                totalPv, vipBookLabel, bookVip,
                isVipPreempt, rankGroupId, rankType,
                dataId,
                mask0, mask1,
                null
            )
        }
    }

    /**
     * Only the model as a whole is rejected when null. Nullable properties inside it are handed to
     * their nullable adapters instead.
     */
    override fun toJson(writer: JsonWriter, value_: BookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the order of the options table, and each value uses the same adapter that
        // reads it. With nulls serialized, output from this method reads back through fromJson
        // with every bit cleared and takes the direct-constructor path.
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
        // For a null cover, the writer's serializeNulls setting decides whether book_cover is
        // kept. With the default setting the key is dropped, so reading the output back gives
        // BookModel's default cover instead of null. The same holds for author_info,
        // rank_group_id, rank_type and data_id.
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
        // Non-null Int properties go through intAdapter, but this one uses the nullable adapter so
        // a null rankGroupId is written as JSON null, not rejected.
        nullableIntAdapter.toJson(writer, value_.rankGroupId)
        writer.name("rank_type")
        nullableStringAdapter.toJson(writer, value_.rankType)
        writer.name("data_id")
        nullableStringAdapter.toJson(writer, value_.dataId)
        writer.endObject()
    }

    /**
     * 31 is the exact length of GeneratedJsonAdapter(BookModel), so the builder never needs to
     * grow.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter").append('(').append("BookModel").append(')')
    }
}
