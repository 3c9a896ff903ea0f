/*
 * Maps `BookModel` to and from a JSON object whose 32 snake_case keys are listed in `options`,
 * using Moshi. `fromJson` streams the object key by key, sends each value to the adapter for its
 * type, rejects null for every property except cover and author, and clears one bit of `mask0` per
 * key read. When every key was present it calls the `BookModel` constructor directly. Otherwise it
 * reflects Kotlin's defaults constructor, caches it in `constructorRef`, and passes the mask so
 * `BookModel`'s own defaults fill the keys that were absent. `toJson` writes all 32 keys back in
 * the same fixed order.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

/**
 * Takes a `Moshi` instance only to look up the per-type adapters once, at construction, so every
 * parse reuses the same delegates.
 */
class BookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookModel>() {
    /**
     * The position of each name here is the index `selectName` returns, and the `when` branches in
     * `fromJson` and the mask bits depend on it: `book_id` is 0 and bit 0, and `vip_book_label` is
     * 31 and bit 31. Reordering, inserting or removing a name shifts every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id", "section_id", "user_id",
        "book_name", "author_name", "book_label", "book_intro", "book_short_intro", "book_tags",
        "book_update", "book_chapters", "last_chapter_id", "last_chapter_title", "book_words",
        "book_status", "class_name", "subclass_name", "whole_subscribe", "vote_number", "read_num",
        "badge_text", "evaluation", "book_cover", "book_score", "book_addon_icon", "book_create_time",
        "copyright", "isOriginal", "age_class", "author_info", "total_pv", "vip_book_label")

    /**
     * One adapter serves every Int property, not just the id. The third argument only names the
     * property in lookup error messages and has no effect on parsing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")


    /**
     * Shared by every non-null String property. Nulls it returns are rejected in `fromJson` rather
     * than by the adapter itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "updateTime")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "wholeSubscribe")

    /**
     * Cover is the one image property allowed to be null, so its value is stored without a null
     * check.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "score")

    /**
     * Author info is nullable like the cover. A missing or null `author_info` both end up as null,
     * or as `BookModel`'s default when the key is absent.
     */
    private val nullableAuthorModelAdapter: JsonAdapter<AuthorModel?> =
        moshi.adapter(AuthorModel::class.java, emptySet(), "author")

    @Volatile
    private var constructorRef: Constructor<BookModel>? = null

    /**
     * Reads one JSON object and returns a `BookModel`. It throws `JsonDataException` via
     * `Util.unexpectedNull` when a non-nullable key holds null. Unknown keys are skipped, and a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): BookModel {
        // Primitive slots start at zero rather than null because the reflective call below unboxes
        // them into primitive parameters. A null there would fail even though the constructor then
        // ignores the value for a missing key.
        var id: Int? = 0
        var sectionId: Int? = 0
        var userId: Int? = 0
        // Reference slots may stay null. For any key never read, its mask bit remains set and the
        // defaults constructor ignores the passed value.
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
        var readNum: Int? = 0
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
        // Each bit marks a property still missing from the JSON
        var mask0 = -1
        // Precondition: the reader must be positioned at the start of an object. Any other token
        // makes `beginObject` throw.
        reader.beginObject()
        while (reader.hasNext()) {
            // `selectName` matches the key against `options` and returns its index, or -1 for a
            // key not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // The error carries the Kotlin property name, the JSON key and the
                        // reader's path, so a maintainer can locate the bad value.
                        throw Util.unexpectedNull("id", "book_id", reader)
                    }
                    // Each branch clears exactly its own bit. 0xfffffffe clears bit 0, 0xfffffffd
                    // clears bit 1, and so on up to 0x7fffffff for bit 31.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sectionId = intAdapter.fromJson(reader)
                    if (sectionId == null) {
                        throw Util.unexpectedNull("sectionId", "section_id", reader)
                    }
                    // Clearing the same bit twice changes nothing, so a duplicated key leaves the
                    // mask as it was after the first.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "user_id", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "book_name", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    authorName = stringAdapter.fromJson(reader)
                    if (authorName == null) {
                        throw Util.unexpectedNull("authorName", "author_name", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "book_label", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    intro = stringAdapter.fromJson(reader)
                    if (intro == null) {
                        throw Util.unexpectedNull("intro", "book_intro", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    shortIntro = stringAdapter.fromJson(reader)
                    if (shortIntro == null) {
                        throw Util.unexpectedNull("shortIntro", "book_short_intro", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    tags = stringAdapter.fromJson(reader)
                    if (tags == null) {
                        throw Util.unexpectedNull("tags", "book_tags", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    updateTime = longAdapter.fromJson(reader)
                    if (updateTime == null) {
                        throw Util.unexpectedNull("updateTime", "book_update", reader)
                    }
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    chapterCount = intAdapter.fromJson(reader)
                    if (chapterCount == null) {
                        throw Util.unexpectedNull("chapterCount", "book_chapters", reader)
                    }
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    lastChapterId = intAdapter.fromJson(reader)
                    if (lastChapterId == null) {
                        throw Util.unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    }
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader)
                    if (lastChapterTitle == null) {
                        throw Util.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    }
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    wordCount = intAdapter.fromJson(reader)
                    if (wordCount == null) {
                        throw Util.unexpectedNull("wordCount", "book_words", reader)
                    }
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "book_status", reader)
                    }
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    className = stringAdapter.fromJson(reader)
                    if (className == null) {
                        throw Util.unexpectedNull("className", "class_name", reader)
                    }
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    subclassName = stringAdapter.fromJson(reader)
                    if (subclassName == null) {
                        throw Util.unexpectedNull("subclassName", "subclass_name", reader)
                    }
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    wholeSubscribe = booleanAdapter.fromJson(reader)
                    if (wholeSubscribe == null) {
                        throw Util.unexpectedNull("wholeSubscribe", "whole_subscribe", reader)
                    }
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    voteNumber = intAdapter.fromJson(reader)
                    if (voteNumber == null) {
                        throw Util.unexpectedNull("voteNumber", "vote_number", reader)
                    }
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    readNum = intAdapter.fromJson(reader)
                    if (readNum == null) {
                        // The message uses the constructor parameter name `readNumber`, while the
                        // local variable here is `readNum`.
                        throw Util.unexpectedNull("readNumber", "read_num", reader)
                    }
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    badgeText = stringAdapter.fromJson(reader)
                    if (badgeText == null) {
                        throw Util.unexpectedNull("badgeText", "badge_text", reader)
                    }
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    evaluation = stringAdapter.fromJson(reader)
                    if (evaluation == null) {
                        throw Util.unexpectedNull("evaluation", "evaluation", reader)
                    }
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    // No null check here: an explicit JSON null is accepted and still clears bit
                    // 22. This means the constructor receives null rather than the cover's
                    // default.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    score = floatAdapter.fromJson(reader)
                    if (score == null) {
                        throw Util.unexpectedNull("score", "book_score", reader)
                    }
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    bookTag = stringAdapter.fromJson(reader)
                    if (bookTag == null) {
                        throw Util.unexpectedNull("bookTag", "book_addon_icon", reader)
                    }
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "book_create_time", reader)
                    }
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    copyright = stringAdapter.fromJson(reader)
                    if (copyright == null) {
                        throw Util.unexpectedNull("copyright", "copyright", reader)
                    }
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    isOriginal = intAdapter.fromJson(reader)
                    if (isOriginal == null) {
                        throw Util.unexpectedNull("isOriginal", "isOriginal", reader)
                    }
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    ageClass = stringAdapter.fromJson(reader)
                    if (ageClass == null) {
                        throw Util.unexpectedNull("ageClass", "age_class", reader)
                    }
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    // Same rule as the cover. A JSON null clears bit 29 and passes null through
                    // instead of falling back to a default.
                    author = nullableAuthorModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    totalPv = stringAdapter.fromJson(reader)
                    if (totalPv == null) {
                        throw Util.unexpectedNull("totalPv", "total_pv", reader)
                    }
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    vipBookLabel = intAdapter.fromJson(reader)
                    if (vipBookLabel == null) {
                        throw Util.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    }
                    // Bit 31 is the sign bit, so clearing it makes the mask non-negative. Only
                    // when all 32 branches ran does it reach exactly 0.
                    mask0 = mask0 and 0x7fffffff
                }
                -1 -> {
                    // Both the name and its value must be consumed to keep the reader aligned on
                    // the next key. Nested objects or arrays are skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the caller's reader sits just past this object.
        reader.endObject()
        // Example: a JSON holding only `book_id` and `book_name` leaves mask0 = -1 & 0xfffffffe &
        // 0xfffffff7 = 0xfffffff6. That is nonzero, so the reflective path runs, with bits 0 and 3
        // clear meaning "use the given id and name" and all other bits set meaning "use defaults".
        return if (mask0 == 0) {
            // The casts cannot fail here: mask0 of 0 proves every non-nullable branch ran and
            // passed its null check.
            @Suppress("UNCHECKED_CAST")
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
                    readNumber = readNum as Int,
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
                    vipBookLabel = vipBookLabel as Int
                )
            } else {
                // Parameter types must match the defaults constructor exactly: the 32 properties
                // in declaration order, then one Int bit mask, then the marker type. Changing a
                // property's type or order in `BookModel` without matching this list makes
                // `getDeclaredConstructor` throw `NoSuchMethodException`.
                val localConstructor: Constructor<BookModel> = this.constructorRef
                    ?: BookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                String::class.java, String::class.java, String::class.java,
                                String::class.java, String::class.java, String::class.java,
                                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, String::class.java,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                String::class.java, String::class.java, ImageModel::class.java,
                                Float::class.javaPrimitiveType, String::class.java,
                                Long::class.javaPrimitiveType, String::class.java,
                                Int::class.javaPrimitiveType, String::class.java,
                                AuthorModel::class.java, String::class.java, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                // Arguments follow the same order as the lookup above. `mask0` tells the
                // constructor which slots to replace with defaults, and the trailing null fills
                // the marker parameter.
                localConstructor.newInstance(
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
                    readNum,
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
                    mask0,
                    null
                )
            }
    }

    /**
     * Writes every key, even when a value equals its default, so the output always has all 32
     * names. Only the same mapping as `fromJson` keeps a round trip lossless.
     */
    override fun toJson(writer: JsonWriter, value: BookModel?) {
        // A null model is refused outright rather than written as JSON null. Callers wanting null
        // output must wrap this adapter with `nullSafe()`, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order here follows the `options` list, though readers of the output need not rely on
        // it.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.id)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("book_label")
        stringAdapter.toJson(writer, value.label)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("book_short_intro")
        stringAdapter.toJson(writer, value.shortIntro)
        writer.name("book_tags")
        stringAdapter.toJson(writer, value.tags)
        writer.name("book_update")
        longAdapter.toJson(writer, value.updateTime)
        writer.name("book_chapters")
        intAdapter.toJson(writer, value.chapterCount)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value.lastChapterTitle)
        writer.name("book_words")
        intAdapter.toJson(writer, value.wordCount)
        writer.name("book_status")
        intAdapter.toJson(writer, value.status)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)
        writer.name("whole_subscribe")
        // Written as a JSON boolean, matching what `booleanAdapter` expects back in `fromJson`.
        booleanAdapter.toJson(writer, value.wholeSubscribe)
        writer.name("vote_number")
        intAdapter.toJson(writer, value.voteNumber)
        writer.name("read_num")
        // The model property `readNumber` is written under `read_num`, the same key case 19 reads.
        intAdapter.toJson(writer, value.readNumber)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("evaluation")
        stringAdapter.toJson(writer, value.evaluation)
        writer.name("book_cover")
        // Cover may be null here. How null is written is left to the nullable image adapter.
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.name("book_score")
        floatAdapter.toJson(writer, value.score)
        writer.name("book_addon_icon")
        // `bookTag` is written under `book_addon_icon`, the key that case 24 reads back into
        // `bookTag`.
        stringAdapter.toJson(writer, value.bookTag)
        writer.name("book_create_time")
        longAdapter.toJson(writer, value.createTime)
        writer.name("copyright")
        stringAdapter.toJson(writer, value.copyright)
        writer.name("isOriginal")
        intAdapter.toJson(writer, value.isOriginal)
        writer.name("age_class")
        stringAdapter.toJson(writer, value.ageClass)
        writer.name("author_info")
        // The author is written under `author_info`, the key read by case 29, and may be null like
        // the cover.
        nullableAuthorModelAdapter.toJson(writer, value.author)
        writer.name("total_pv")
        stringAdapter.toJson(writer, value.totalPv)
        writer.name("vip_book_label")
        // The last key. `endObject` must follow or the writer is left with an open object.
        intAdapter.toJson(writer, value.vipBookLabel)
        writer.endObject()
    }

    /**
     * The initial capacity of 31 fits the result exactly: 21 characters for the prefix, 9 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BookModel").append(')') }
}
