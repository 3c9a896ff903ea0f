/*
 * Converts CommentModel to and from a JSON object keyed by the snake_case names in options,
 * delegating to Moshi adapters for ints, strings, booleans, the nested chapter and book models and
 * the list of replies. fromJson walks the object once. It stores each recognised value in a local
 * and clears that key's bit in a 24-bit mask, and it skips unknown names. If every key was
 * present, the primary constructor is called directly. Otherwise a reflective defaults
 * constructor, looked up once and cached in constructorRef, receives the mask so absent properties
 * take their declared defaults. toJson writes all 24 keys in the same fixed order.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

/**
 * The Moshi instance is used only here, to resolve the delegate adapters; elements of the reply
 * list are parsed by whatever adapter that Moshi holds for CommentModel.
 */
internal class CommentModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentModel>() {
    /**
     * selectName returns the position of the matched name in this list, so these positions are the
     * branch numbers in fromJson and the mask bit numbers. For example, index 20 is "reply", which
     * fills the local replay, and index 21 is "books", which fills commentBook. Inserting or
     * reordering a name means shifting every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment_id", "comment_type", "comment_target",
        "comment_top", "comment_good", "parent_id", "user_id", "comment_title",
        "comment_content", "comment_timeseconds", "comment_time", "comment_sender", "vote_num",
        "is_vote", "user_nick", "user_avatar", "is_vip", "is_author", "discount_vip", "chapter",
        "reply", "books", "user_vip_level", "user_vip_type")

    /**
     * One adapter serves every Int property; the third argument only names a property for Moshi's
     * error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "commentId")

    /**
     * Shared by the five String properties (title, content, time, nick, avatar).
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "commentTitle")

    /**
     * Shared by isVip, isAuthor and discountVip.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isVip")

    private val nullableCommentChapterModelAdapter: JsonAdapter<CommentChapterModel?> =
        moshi.adapter(CommentChapterModel::class.java, emptySet(), "chapter")

    /**
     * The element type is built at runtime because List<CommentModel> is erased at runtime; a JSON
     * null yields null instead of an error.
     */
    private val nullableListOfCommentModelAdapter: JsonAdapter<List<CommentModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CommentModel::class.java),
            emptySet(), "replay")

    private val nullableCommentBookModelAdapter: JsonAdapter<CommentBookModel?> =
        moshi.adapter(CommentBookModel::class.java, emptySet(), "commentBook")

    @Volatile
    private var constructorRef: Constructor<CommentModel>? = null

    override fun fromJson(reader: JsonReader): CommentModel? {
        // These are placeholder start values. If a key never appears, its placeholder is passed
        // along, but the property's mask bit stays set, so the constructor substitutes the
        // declared default.
        var commentId: Int? = 0
        var type: Int? = 0
        var target: Int? = 0
        var top: Int? = 0
        var good: Int? = 0
        var parentId: Int? = 0
        var userId: Int? = 0
        var commentTitle: String? = null
        var commentContent: String? = null
        var commentTimeSeconds: Int? = 0
        var commentTime: String? = null
        var sender: Int? = 0
        var voteNum: Int? = 0
        var isVote: Int? = 0
        var userNick: String? = null
        var userAvatar: String? = null
        var isVip: Boolean? = false
        var isAuthor: Boolean? = false
        var discountVip: Boolean? = false
        var chapter: CommentChapterModel? = null
        var replay: List<CommentModel>? = null
        var commentBook: CommentBookModel? = null
        var userVipLevel: Int? = 0
        var userVipType: Int? = 0
        // A set bit marks a property that was not read and keeps its default value.
        var mask0 = -1
        // Input must start at an object; beginObject throws if the next token is anything else.
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are accepted: the later value overwrites the earlier one, and
            // clearing an already cleared bit changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // For non-null properties a null result aborts the whole parse; unexpectedNull
                    // builds the exception naming both the Kotlin property and the JSON key.
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "commentId", "comment_id", reader
                    )
                    commentId = value
                    // 0x1.inv() keeps every bit except bit 0, marking commentId as read.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "type", "comment_type", reader
                    )
                    type = value
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "target", "comment_target", reader
                    )
                    target = value
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("top",
                        "comment_top", reader)
                    top = value
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("good",
                        "comment_good", reader)
                    good = value
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("parentId",
                        "parent_id", reader)
                    parentId = value
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userId",
                        "user_id", reader)
                    userId = value
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    val value = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "commentTitle", "comment_title", reader
                    )
                    commentTitle = value
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    val value = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "commentContent", "comment_content", reader
                    )
                    commentContent = value
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "commentTimeSeconds", "comment_timeseconds", reader
                    )
                    commentTimeSeconds = value
                    // From bit 9 on, the constants are written as negatives: -0x201 equals
                    // 0x200.inv(), so this clears bit 9 just as the earlier branches clear the
                    // lower bits.
                    mask0 = mask0 and -0x201
                }
                10 -> {
                    val value = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "commentTime", "comment_time", reader
                    )
                    commentTime = value
                    mask0 = mask0 and -0x401
                }
                11 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("sender",
                        "comment_sender", reader)
                    sender = value
                    mask0 = mask0 and -0x801
                }
                12 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("voteNum",
                        "vote_num", reader)
                    voteNum = value
                    mask0 = mask0 and -0x1001
                }
                13 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isVote",
                        "is_vote", reader)
                    isVote = value
                    mask0 = mask0 and -0x2001
                }
                14 -> {
                    val value = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("userNick",
                        "user_nick", reader)
                    userNick = value
                    mask0 = mask0 and -0x4001
                }
                15 -> {
                    val value = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "userAvatar", "user_avatar", reader
                    )
                    userAvatar = value
                    mask0 = mask0 and -0x8001
                }
                16 -> {
                    val value = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isVip",
                        "is_vip", reader)
                    isVip = value
                    mask0 = mask0 and -0x10001
                }
                17 -> {
                    val value = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isAuthor",
                        "is_author", reader)
                    isAuthor = value
                    mask0 = mask0 and -0x20001
                }
                18 -> {
                    val value = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "discountVip", "discount_vip", reader
                    )
                    discountVip = value
                    mask0 = mask0 and -0x40001
                }
                19 -> {
                    // This property is nullable, so a JSON null is stored and still clears bit 19.
                    // An explicit null is therefore passed on instead of the declared default.
                    chapter = nullableCommentChapterModelAdapter.fromJson(reader)
                    mask0 = mask0 and -0x80001
                }
                20 -> {
                    // The JSON key "reply" fills the local replay; a JSON null here leaves it null
                    // and still marks it as read.
                    replay = nullableListOfCommentModelAdapter.fromJson(reader)
                    mask0 = mask0 and -0x100001
                }
                21 -> {
                    // The JSON key "books" fills commentBook; toJson writes it back from the books
                    // property.
                    commentBook = nullableCommentBookModelAdapter.fromJson(reader)
                    mask0 = mask0 and -0x200001
                }
                22 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "userVipLevel", "user_vip_level", reader
                    )
                    userVipLevel = value
                    mask0 = mask0 and -0x400001
                }
                23 -> {
                    val value = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "userVipType", "user_vip_type", reader
                    )
                    userVipType = value
                    // Bit 23 is the highest used; bits 24 to 31 stay set, which is why the
                    // full-read test compares against 0xff000000.
                    mask0 = mask0 and -0x800001
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object, which nested parsing of
        // reply elements relies on.
        reader.endObject()
        // All properties were read: call the primary constructor, else the defaults constructor.
        return if (mask0 == 0xff000000.toInt()) CommentModel(commentId!!, type!!, target!!, top!!,
                good!!, parentId!!, userId!!, commentTitle as String, commentContent as String,
                commentTimeSeconds!!, commentTime as String, sender!!, voteNum!!, isVote!!, userNick as String,
                userAvatar as String, isVip!!, isAuthor!!, discountVip!!, chapter, replay, commentBook,
                userVipLevel!!, userVipType!!) else {
            // Reached when any of bits 0 to 23 is still set. For example, a payload lacking only
            // comment_time leaves bit 10 set, so mask0 is 0xff000400. The lookup lists the 24
            // property types in order, then an Int for the mask and the marker class, matching how
            // Kotlin declares a constructor with default arguments.
            val localConstructor: Constructor<CommentModel> = this.constructorRef ?:
            CommentModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, CommentChapterModel::class.java, List::class.java,
                CommentBookModel::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, so the
            // placeholders for absent keys are discarded. The trailing null fills the marker
            // parameter.
            localConstructor.newInstance(commentId, type, target, top, good, parentId, userId,
                commentTitle, commentContent, commentTimeSeconds, commentTime, sender, voteNum,
                isVote, userNick, userAvatar, isVip, isAuthor, discountVip, chapter, replay,
                commentBook, userVipLevel, userVipType, mask0, null)
        }
    }

    /**
     * A null value throws instead of writing JSON null; every non-null property is handed to the
     * same adapter that reads it.
     */
    override fun toJson(writer: JsonWriter, value: CommentModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // When chapter, reply and books are all non-null, reading this output back with fromJson
        // finds all 24 keys and takes the direct constructor path.
        writer.beginObject()
        writer.name("comment_id")
        intAdapter.toJson(writer, value.commentId)
        writer.name("comment_type")
        intAdapter.toJson(writer, value.commentType)
        writer.name("comment_target")
        intAdapter.toJson(writer, value.commentTarget)
        writer.name("comment_top")
        intAdapter.toJson(writer, value.commentTop)
        writer.name("comment_good")
        intAdapter.toJson(writer, value.commentGood)
        writer.name("parent_id")
        intAdapter.toJson(writer, value.parentId)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("comment_title")
        stringAdapter.toJson(writer, value.commentTitle)
        writer.name("comment_content")
        stringAdapter.toJson(writer, value.commentContent)
        writer.name("comment_timeseconds")
        intAdapter.toJson(writer, value.commentTimeSeconds)
        writer.name("comment_time")
        stringAdapter.toJson(writer, value.commentTime)
        writer.name("comment_sender")
        intAdapter.toJson(writer, value.commentSender)
        writer.name("vote_num")
        intAdapter.toJson(writer, value.voteNum)
        writer.name("is_vote")
        intAdapter.toJson(writer, value.isVote)
        writer.name("user_nick")
        stringAdapter.toJson(writer, value.userNick)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value.userAvatar)
        writer.name("is_vip")
        booleanAdapter.toJson(writer, value.isVip)
        writer.name("is_author")
        booleanAdapter.toJson(writer, value.isAuthor)
        writer.name("discount_vip")
        booleanAdapter.toJson(writer, value.discountVip)
        // Chapter, reply and books go through the nullable adapters, so a null in any of them does
        // not throw here.
        writer.name("chapter")
        nullableCommentChapterModelAdapter.toJson(writer, value.chapter)
        writer.name("reply")
        nullableListOfCommentModelAdapter.toJson(writer, value.reply)
        writer.name("books")
        nullableCommentBookModelAdapter.toJson(writer, value.books)
        writer.name("user_vip_level")
        intAdapter.toJson(writer, value.userVipLevel)
        writer.name("user_vip_type")
        intAdapter.toJson(writer, value.userVipType)
        writer.endObject()
    }

    /**
     * The capacity of 34 is the exact length: 21 characters of prefix, 12 for CommentModel and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CommentModel").append(')')
    }
}
